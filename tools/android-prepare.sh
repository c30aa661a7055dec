#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path (target/classes) and runs
# Debian's aapt once over the app's res/ and every AAR's res/: R for each package, R2 for the
# in-tree library, and the resource apk that Robolectric reads.
set -euo pipefail
T=${TARGET_DIR:?}; B=${BASE_DIR:?}
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/aapt
mkdir -p "$T/aar" "$T/classes/META-INF/aar-classes" "$T/android" "$GEN"

unzip_to() { # zip dir
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

res_args=(); pkgs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; unzip_to "$aar" "$dir"; touch "$dir/.unpacked"
  fi
  stamp=$T/classes/META-INF/aar-classes/$name
  if [ ! -f "$stamp" ] || [ "$dir/.unpacked" -nt "$stamp" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$T/classes"
    done
    rm -rf "$T/classes/META-INF/MANIFEST.MF"; touch "$stamp"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  fi
done

IFS=: read -r -a intree <<< "${INTREE_PACKAGES:-}"
extra=$(printf '%s\n' "${intree[@]}" "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd:)

stamp=$T/android/.aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$B/src/main/AndroidManifest.xml" "$B/src/main/res" "$B/src/main/assets" "$T/aar-files" "$B/pom.xml" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$T/android/resources.ap_"

IFS=: read -r -a r2 <<< "${R2_PACKAGES:-}"
for p in "${r2[@]}"; do
  d=$GEN/${p//.//}
  sed -e 's/^public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
touch "$stamp"
