/*
 * Shows one contract's image and lets the user act on it according to their account type, or save
 * a copy of the image by long-pressing it. init reads the contract id from the intent and then
 * fires two independent requests. The user request sets type, which labels the perfect button and
 * later decides what it does. The contract request shows the image and stores the download
 * address. The perfect button either opens PerfectContractActivity for the same contract or calls
 * abolishContract. The first path closes this screen at once, the second after the server
 * confirms.
 */
package lande.com.hxsjw.view.center.contract;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.shizhefei.view.largeimage.LargeImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.TemplateBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.FileUtils;
import lande.com.hxsjw.utils.ToastUtils;

public class ContractDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    LargeImageView img;
    @BindView(R.id.perfect)
    TextView perfect;

    /**
     * Contract id from the "Id" extra. It stays null if the intent carries no extras and is sent
     * as it is in both contract requests.
     */
    private String Id;
    /**
     * "" until getUserData succeeds with a non-null type, so the perfect button does nothing before.
     */
    private String type = "";
    //sd卡的根目录
    public final static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Downloads go into a subfolder of the shared DCIM directory on external storage, fixed when
     * the class loads.
     */
    public static final String PICTURE_ROOT_PATH = ROOT_PATH + File.separator + Environment.DIRECTORY_DCIM + File.separator + "合同图片";
    /**
     * Filled from getImgUrl1 of the detail response. The shown image comes from a different field,
     * so this value serves only the download.
     */
    private String imgUrl = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            Id = bundle.getString("Id");
        }

        getUserData(getString("userId"));
        getContractDetail();

        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The popup is anchored to img and has a single entry, so onSelect always means
                // download.
                XPopup.Builder builder = new XPopup.Builder(activity).watchView(img);

                        builder
                                .asAttachList(new String[]{"下载"}, null,
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                File destDir = new File(PICTURE_ROOT_PATH);
                                                if (!destDir.exists()) {
                                                    // mkdirs creates the whole chain of folders, because
                                                    // setPath in downLoad writes straight into this
                                                    // folder.
                                                    destDir.mkdirs();
                                                }

                                                downLoad(imgUrl);
                                            }
                                        }).show();
                // Returning false leaves the long press unconsumed, so the view's own handling of
                // it still runs.
                return false;
            }
        });
    }

    @Override
    protected void onEvent() {
        title.setText("合同详情");


    }

    @OnClick({R.id.back, R.id.perfect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.perfect:
                // type is never null here, because it starts as "" and is only set from a non-null
                // value, and a null would make the string switch throw. Any value other than "1"
                // or "2" does nothing.
                switch (type){
                    case "1"://完善合同
                        Bundle bundle = new Bundle();
                        bundle.putString("Id", Id);
                        startActivity(PerfectContractActivity.class, bundle);
                        // Finishing here removes this screen from the back stack, so leaving
                        // PerfectContractActivity does not return to this detail.
                        finish();
                        break;
                    case "2"://废除合同
                        abolishContract();
                        break;
                }

                break;
        }
    }

    private void getUserData(final String userId) {
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractDetailActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        if (response.getData() != null && response.getData().getType() != null) {
                            type = response.getData().getType();
                            // The button's text changes only for type "2". Other types keep the
                            // layout's label, while type still records them for the click.
                            if ("2".equals(response.getData().getType())) {
                                perfect.setText("废除合同");
                            }
                        }
                    }
                });
    }

    private void getContractDetail(){
        RetrofitFactory.getInstance()
                .API()
                .getContractDetail("getContractDetail", Id)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractDetailActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<TemplateBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<TemplateBean> response) {
                        // getImgUrl is turned into a bitmap by FileUtils.base64ToBitmap for
                        // display, while getImgUrl1 is kept for the download.
                        img.setImage(FileUtils.base64ToBitmap(response.getData().getImgUrl()));
                        imgUrl = response.getData().getImgUrl1();
                    }
                });
    }


    private void abolishContract(){
        RetrofitFactory.getInstance()
                .API()
                .abolishContract("abolishContract", Id)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractDetailActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        // The server's message is shown, and the screen closes only after the
                        // request succeeds.
                        ToastUtils.ToastSuccess(response.getMsg());
                        finish();
                    }
                });
    }

    private void downLoad(String imgUrl) {

        // FileDownloader needs setup with a context before getImpl is used, and this repeats that
        // step on each download.
        FileDownloader.setup(this);

        Date date = new Date();
        // The file is named by the current local date and time to the minute plus ".jpg", so two
        // downloads started in the same minute are given the same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        FileDownloader.getImpl().create(imgUrl)//设置下载的网址
                .setPath(PICTURE_ROOT_PATH + File.separator + format.format(date) + ".jpg")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The loading view shown here is dismissed by completed, paused, error or
                        // warn, whichever ends the task.
                        showLoading();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        ToastUtils.ToastShort("下载成功");
                        Uri uri = Uri.fromFile(new File(task.getPath()));
                        Intent intent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                        dismissLoading();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dismissLoading();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.ToastShort("下载失败");
                        dismissLoading();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        ToastUtils.ToastShort("下载异常");
                        dismissLoading();
                    }
                }).start();
    }
}
