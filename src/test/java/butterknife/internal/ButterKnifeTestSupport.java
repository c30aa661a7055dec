package butterknife.internal;

/**
 * ButterKnife's click debouncer keeps a static flag that a click clears until the main looper runs again;
 * tests reset it so that one test's last click cannot swallow the next test's first.
 */
public final class ButterKnifeTestSupport {
    private ButterKnifeTestSupport() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
