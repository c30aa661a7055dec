/*
 * Guides the user through scanning both sides of an ID card, then uploads the images and the
 * recognised data. initData starts an asynchronous OCR access-token request, and the camera clicks
 * do nothing until it succeeds. Each camera result goes to recIDCard, which on success shows the
 * image and sets that side's flag; for the front side it also fills the name and number views.
 * Submit needs both flags plus a non-empty name and number. It then chains uploadFront, uploadBack
 * and uploadInfo, which posts to the endpoint chosen by getDoor() and opens the matching detail
 * form before finishing.
 */
package com.galvadex.show.activity.be;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.FileUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.image.NetworkImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BeIDAuthActivity extends XActivity {

    @BindView(R.id.frontIv)
    NetworkImageView frontIv;
    @BindView(R.id.frontTipTv)
    TextView frontTipTv;
    @BindView(R.id.bankIv)
    NetworkImageView bankIv;
    @BindView(R.id.bankTipTv)
    TextView bankTipTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.numberTv)
    TextView numberTv;

    /**
     * Fixed paths in the private files directory. The camera overwrites each side's file on every
     * retake, and the uploads read these same files.
     */
    private File frontFile;
    private File backFile;

    /**
     * Set only by the token callback. Until it is true, both camera clicks are ignored.
     */
    private boolean hasGotToken = false;
    /**
     * Each side's flag is set when recognition succeeds and cleared when it fails. Submit requires
     * both.
     */
    private boolean isFrontSuccess;
    private boolean isBackSuccess;

    @Override
    public int create() {
        return R.layout.be_idauth_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        // getDoor() picks which of three registrations this screen serves. A value other than 0, 1
        // or 2 leaves the title unchanged.
        switch (getDoor()) {
            case 0:
                toolbar.setTitle("成为网红");
                break;
            case 1:
                toolbar.setTitle("成为艺人");
                break;
            case 2:
                toolbar.setTitle("成为商家");
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        frontFile = new File(getFilesDir(), "frontPic.jpg");
        backFile = new File(getFilesDir(), "backPic.jpg");
        // The token request is asynchronous, so hasGotToken stays false until its callback runs.
        initAccessToken();
    }

    @Override
    public void initView() {
        super.initView();
        frontIv.getOptions().setCacheInMemoryDisabled(true);
        bankIv.getOptions().setCacheInMemoryDisabled(true);
    }

    @OnClick(R.id.frontIv)
    void onIDFrontClick() {
        if (hasGotToken) {
            Intent intent = new Intent(self(), CameraActivity.class);
            intent.putExtra("outputFilePath", frontFile.getAbsolutePath());
            // Both sides use request code 3. onResultOk tells them apart by the contentType extra
            // it reads from the returned data.
            intent.putExtra("nativeToken", OCR.getInstance().getLicense());
            intent.putExtra("nativeEnable", true);
            intent.putExtra("contentType", "IDCardFront");
            startActivityForResult(intent, 3);
        }
    }

    @OnClick(R.id.bankIv)
    void onIDBackClick() {
        if (hasGotToken) {
            Intent intent = new Intent(self(), CameraActivity.class);
            intent.putExtra("outputFilePath", backFile.getAbsolutePath());
            intent.putExtra("nativeToken", OCR.getInstance().getLicense());
            intent.putExtra("nativeEnable", true);
            intent.putExtra("contentType", "IDCardBack");
            startActivityForResult(intent, 3);
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // If either side has not been recognised, submit does nothing and shows no message.
        if (isFrontSuccess && isBackSuccess) {
            String name = getName();
            // The name and number are read back from the text views that front-side recognition
            // filled.
            if (TextUtils.isEmpty(name)) {
                DialogManager
                        .buildTip(self())
                        .setMessage("未识别到身份证姓名，请重试")
                        .show();
            } else {
                String idNumber = getIDNumber();
                if (TextUtils.isEmpty(idNumber)) {
                    DialogManager
                            .buildTip(self())
                            .setMessage("未识别到身份证号码，请重试")
                            .show();
                } else {
                    // This show() is matched by dismiss() only in uploadInfo's success handler.
                    show();
                    uploadFront();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A NullPointerException during release is caught, so super.onDestroy() still runs.
        try {
            OCR ocr = OCR.getInstance();
            if (ocr != null) {
                ocr.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 3:
                // Results with no data, an empty contentType or an unknown contentType are
                // ignored.
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", frontFile.getAbsolutePath());
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", backFile.getAbsolutePath());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private String getName() {
        return nameTv.getText().toString().trim();
    }

    private String getIDNumber() {
        return numberTv.getText().toString().trim();
    }

    private void initAccessToken() {
        // On success, the callback only raises the flag. On error, a tip is shown whose confirm
        // button closes the screen, because scanning cannot work without the token.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                DialogManager
                        .buildTip(self())
                        .setMessage("身份证自动识别插件初始化失败，请退出后重新进入")
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String data, int position) {
                                finish();
                            }
                        })
                        .show();
            }
        }, this);
    }

    private void recIDCard(final String idCardSide, final String filePath) {
        // show() here is matched by dismiss() in both the result and the error callback.
        show();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismiss();
                if (result != null) {
                    // Only a front-side success fills name and number, so rescanning the front
                    // replaces both values. A back-side success leaves them unchanged.
                    if (TextUtils.equals(idCardSide, "front")) {
                        frontIv.displayImage(filePath);
                        isFrontSuccess = true;
                        nameTv.setText(result.getName().getWords());
                        numberTv.setText(result.getIdNumber().getWords());
                    } else if (TextUtils.equals(idCardSide, "back")) {
                        bankIv.displayImage(filePath);
                        isBackSuccess = true;
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                dismiss();
                // The side's image file now holds the unrecognised shot, so it must be retaken.
                if (TextUtils.equals(idCardSide, "front")) {
                    isFrontSuccess = false;
                } else if (TextUtils.equals(idCardSide, "back")) {
                    isBackSuccess = false;
                }
                DialogManager
                        .buildTip(self())
                        .setMessage("身份证识别失败，请对正后重新尝试")
                        .show();
            }
        });
    }

    /**
     * First of three sequential requests. The front URL is passed to uploadBack, and both URLs are
     * passed to uploadInfo, so each step starts only after the previous one succeeds.
     */
    private void uploadFront() {
        Request request = new Request(this);
        request.request("upload/uploadimage", null, FileUtil.getBytes(frontFile), "jpg");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                Gson gson = new Gson();
                UserResponse apiResponse = gson.fromJson(response, new TypeToken<UserResponse>() {
                }.getType());
                uploadBack(apiResponse.getImage_url());
            }
        });
    }

    private void uploadBack(final String frontUrl) {
        Request request = new Request(this);
        request.request("upload/uploadimage", null, FileUtil.getBytes(backFile), "jpg");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                Gson gson = new Gson();
                UserResponse apiResponse = gson.fromJson(response, new TypeToken<UserResponse>() {
                }.getType());
                uploadInfo(frontUrl, apiResponse.getImage_url());
            }
        });
    }

    private void uploadInfo(String frontUrl, String backUrl) {
        Map<String, String> params = new HashMap<>();
        // The ID number and name are read again from the text views at send time, not captured at
        // submit.
        params.put("identify_id", getIDNumber());
        params.put("identify_card_front", frontUrl);
        params.put("identify_card_back", backUrl);
        params.put("real_name", getName());
        Request request = new Request(this);
        String apiName = "";
        // Door values 0, 1 and 2 select the three registration endpoints, in the same order as the
        // toolbar titles and the screens opened on success.
        switch (getDoor()) {
            case 0:
                apiName = "user/registStarSaveIndentify";
                break;
            case 1:
                apiName = "user/registActorSaveIndentify";
                break;
            case 2:
                apiName = "user/registMerchantSaveIndentify";
                break;
        }
        request.request(apiName, params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                dismiss();
                ToastUtil.show("身份证上传成功，请填写详情信息");
                // Opens the detail form for the same door and then finishes, so going back does
                // not return to the ID step.
                switch (getDoor()) {
                    case 0:
                        goNext(BeNetworkerActivity.class, null);
                        break;
                    case 1:
                        goNext(BeArtistActivity.class, null);
                        break;
                    case 2:
                        goNext(BeBusinessActivity.class, null);
                        break;
                }
                finish();
            }
        });
    }
}
