/*
 * Loads the user's profile when the screen starts and fills the views with it. The user can then
 * change the avatar, the name, the wx field and two card images (the positive and reverse views,
 * filled from getIdCardFront and getIdCardVerso). Picking an image opens SelectPicturePop with a
 * type of 1, 2 or 3, and onActivityResult handles the same three numbers as request codes. The
 * avatar is sent to the server as Base64 straight away. The two card images are kept in
 * positiveStr and reverseStr until commit sends them with the name and wx text, after which the
 * profile is fetched again to refresh the screen.
 */
package lande.com.hxsjw.view.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.FileUtils;
import lande.com.hxsjw.utils.ImageLoader;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.CircleImageView;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.SelectPicturePop;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.wx_edit)
    EditText wxEdit;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.agent)
    TextView agent;
    @BindView(R.id.positive)
    ImageView positive;
    @BindView(R.id.reverse)
    ImageView reverse;
    @BindView(R.id.positive_box)
    RelativeLayout positiveBox;
    @BindView(R.id.reverse_box)
    RelativeLayout reverseBox;
    @BindView(R.id.isAgent)
    LinearLayout isAgent;

    /**
     * Base64 of the last avatar picked; stays empty until the user picks one.
     */
    private String head = "";
    /**
     * Holds either the Base64 of a newly picked front image or the value the server returned for
     * it. A commit made without picking a new image therefore resends the server's value.
     */
    private String positiveStr = "";
    /**
     * Same rule as positiveStr, for the reverse image.
     */
    private String reverseStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void onEvent() {
        title.setText(R.string.person_information);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getUserData(getString("userId"));
    }

    /**
     * The numbers passed to showPop are the request codes that onActivityResult later matches: 1
     * for the avatar, 2 for the front image, 3 for the reverse image.
     */
    @OnClick({R.id.back, R.id.commit, R.id.positive, R.id.reverse, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.positive:
                showPop(2);
                break;
            case R.id.reverse:
                showPop(3);
                break;
            case R.id.img:
                showPop(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                switch (requestCode) {
                    // The avatar is shown and uploaded at once, unlike the card images, which wait
                    // for commit.
                    case 1:
                        if (selectList != null) {
                            if (selectList.get(0).isCompressed()) {
                                ImageLoader.loadImage(this, selectList.get(0).getCompressPath(), img);
                                head = FileUtils.filePathToBase64(selectList.get(0).getCompressPath());
                                // uploadHead checks the argument but sends the head field; here
                                // both hold the same value.
                                uploadHead(head);
                            } else {
                                ImageLoader.loadImage(this, selectList.get(0).getPath(), img);
                                head = FileUtils.filePathToBase64(selectList.get(0).getPath());
                                uploadHead(head);
                            }
                        }
                        break;
                    // The card images are only shown and stored here; commit sends them.
                    case 2:
                        if (selectList != null) {
                            if (selectList.get(0).isCompressed()) {
                                ImageLoader.loadImage(activity, selectList.get(0).getCompressPath(), positive);
                                positiveStr = FileUtils.filePathToBase64(selectList.get(0).getCompressPath());
                            } else {
                                ImageLoader.loadImage(activity, selectList.get(0).getPath(), positive);
                                positiveStr = FileUtils.filePathToBase64(selectList.get(0).getPath());
                            }
                        }
                        break;
                    case 3:
                        if (selectList != null) {
                            if (selectList.get(0).isCompressed()) {
                                ImageLoader.loadImage(activity, selectList.get(0).getCompressPath(), reverse);
                                reverseStr = FileUtils.filePathToBase64(selectList.get(0).getCompressPath());
                            } else {
                                ImageLoader.loadImage(activity, selectList.get(0).getPath(), reverse);
                                reverseStr = FileUtils.filePathToBase64(selectList.get(0).getPath());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetches the profile with a loading indicator, switches threads through Scheduler.switcher,
     * and binds to the activity lifecycle so the subscription ends with the screen. Every
     * successful commit calls this again to refresh the screen.
     */
    private void getUserData(String userId) {
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // With no data, the views keep whatever they showed before.
                        if (response.getData() == null) {
                            return;
                        }
                        // The flag is compared as text, so a numeric 1 and the string "1" both
                        // match. In that case only a ConfirmPop showing getCount appears, it
                        // cannot be closed by back or an outside touch, and none of the fields
                        // below are filled.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            // The name is also saved in the base class's stored values under
                            // "name".
                            put("name", response.getData().getName());
                            name.setText(response.getData().getName());
                            address.setText(response.getData().getProvince() + response.getData().getCity() + response.getData().getDistrict());
                            // Agency codes 1 to 3 show the isAgent row with different label text,
                            // and 4 hides it. Any other value leaves its visibility unchanged.
                            switch (response.getData().getAgency()) {
                                case 1:
                                    isAgent.setVisibility(View.VISIBLE);
                                    agent.setText(R.string.apply_agent);
                                    break;
                                case 2:
                                    isAgent.setVisibility(View.VISIBLE);
                                    agent.setText(R.string.audit);
                                    break;
                                case 3:
                                    isAgent.setVisibility(View.VISIBLE);
                                    agent.setText(R.string.agented);
                                    break;
                                case 4:
                                    isAgent.setVisibility(View.GONE);
                                    break;
                            }
                            // The listener reads the response when clicked and is replaced on each
                            // fetch, so it always acts on the latest profile. It uses the same
                            // codes: 1 opens ConfirmApplyActivity, 2 shows a toast, 3 opens
                            // WebActivity, and 4 does nothing.
                            agent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (response.getData().getAgency()) {
                                        case 1:
                                            startActivity(ConfirmApplyActivity.class);
                                            break;
                                        case 2:
                                            ToastUtils.ToastInfo("正在审核中");
                                            break;
                                        case 3:
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", "收费设置");
                                            // The page address is the base_url string resource
                                            // followed by a fixed path and the stored user id.
                                            bundle.putString("webUrl", getString(R.string.base_url) + "m/user.php?act=userziliao&userId=" + getString("userId"));
                                            startActivity(WebActivity.class, bundle);
                                            break;
                                        case 4:
                                            break;
                                    }
                                }
                            });
                            nameEdit.setText(response.getData().getName());
                            wxEdit.setText(response.getData().getWeixin());
                            phone.setText(response.getData().getMobile());
                            // An empty front image shows the box with the hollow_red background;
                            // otherwise the background is removed and the server image is loaded.
                            // The else branch does not change the box's visibility.
                            if (TextUtils.isEmpty(response.getData().getIdCardFront())) {
                                positiveBox.setVisibility(View.VISIBLE);
                                positiveBox.setBackgroundResource(R.drawable.hollow_red);
                            } else {
                                positiveBox.setBackgroundResource(0);
                                ImageLoader.loadImage(activity, response.getData().getIdCardFront(), positive);
                            }
                            if (TextUtils.isEmpty(response.getData().getIdCardVerso())) {
                                reverseBox.setVisibility(View.VISIBLE);
                                reverseBox.setBackgroundResource(R.drawable.hollow_red);
                            } else {
                                reverseBox.setBackgroundResource(0);
                                ImageLoader.loadImage(activity, response.getData().getIdCardVerso(), reverse);
                            }
                            // Copying the server values lets commit pass its image checks without
                            // the user picking new images.
                            positiveStr = response.getData().getIdCardFront();
                            reverseStr = response.getData().getIdCardVerso();
                        }
                    }
                });
    }


    /**
     * Without a stored user id this opens login instead. An empty argument shows a toast and sends
     * nothing; otherwise the head field is posted and the server's message is shown on success.
     */
    private void uploadHead(String head) {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            if ("".equals(head)) {
                ToastUtils.ToastShort("请选择图片");
            } else {
                RetrofitFactory.getInstance().API().update_Headerimg("update_Headerimg",
                        getString("userId"),
                        this.head)
                        .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                        .compose(Scheduler.switcher())
                        .compose(bindToLifecycle())
                        .subscribe(new ObserverService<SuccessBean>(this) {
                            @Override
                            public void onSuccess(BaseResponse<SuccessBean> response) {
                                ToastUtils.ToastSuccess(response.getMsg());
                            }
                        });
            }
        }
    }


    /**
     * The checks run in order: logged in, name not empty, front image present, reverse image
     * present. The first one that fails opens login or shows a toast and stops. The name is not
     * trimmed, so a name of only spaces passes. The fourth request argument is a fixed literal,
     * not user input.
     */
    private void commit() {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            if ("".equals(nameEdit.getText().toString())) {
                ToastUtils.ToastInfo("请输入姓名");
            } else {
                if (positiveStr == null || "".equals(positiveStr)) {
                    ToastUtils.ToastInfo("请上传身份正面照片");
                } else {
                    if (reverseStr == null || "".equals(reverseStr)) {
                        ToastUtils.ToastInfo("请上传身份反面照片");
                    } else {
                        RetrofitFactory.getInstance().API().modifyPersonalInformation(
                                "modifyPersonalInformation",
                                getString("userId"),
                                nameEdit.getText().toString(),
                                "中性人",
                                wxEdit.getText().toString(),
                                positiveStr,
                                reverseStr)
                                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                                .compose(Scheduler.switcher())
                                .compose(bindToLifecycle())
                                .subscribe(new ObserverService<SuccessBean>(this) {
                                    @Override
                                    public void onSuccess(BaseResponse<SuccessBean> response) {
                                        ToastUtils.ToastSuccess(response.getMsg());
                                        // The name is read from the edit box when the response
                                        // arrives, so an edit made during the request is what gets
                                        // stored.
                                        put("name", nameEdit.getText().toString());
                                        getUserData(getString("userId"));
                                    }
                                });
                    }
                }
            }
        }
    }


    /**
     * type tells the pop which image the result belongs to and comes back as the request code. The
     * second argument is always 1 here.
     */
    private void showPop(int type) {
        new XPopup.Builder(activity)
                .asCustom(new SelectPicturePop(activity, type, 1))
                .show();
    }

}
