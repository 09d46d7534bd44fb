/*
 * Registration screen: on start it fetches a province, city and district tree and flattens it into
 * the nested lists a three-column picker reads. The user then picks a membership type and an area,
 * requests an SMS code for the typed phone number, can read the agreement in a popup web page, and
 * submits. Picker callbacks write their choices into the type, area, province, city and district
 * fields. reg() checks those fields along with the checkbox, phone and code inputs before posting
 * them, and a successful registration closes the screen. A 60-second countdown locks the code
 * button, and onDestroy cancels it.
 */
package lande.com.hxsjw.view.center.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.address.AddressBean;
import lande.com.hxsjw.bean.address.ProvinceBean;
import lande.com.hxsjw.bean.address.ShowCityBean;
import lande.com.hxsjw.bean.address.ShowProvinceBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.widget.MyPopupWindow;

public class RegActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vip_txt)
    TextView vipTxt;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.initial_password)
    TextView initialPassword;
    @BindView(R.id.isCheck)
    CheckBox isCheck;
    @BindView(R.id.agreement)
    TextView agreement;
    /**
     * Agreement popup built in showPop; the popup's own button listeners close it through this
     * field.
     */
    private MyPopupWindow popupWindow;
    /**
     * Container inside the popup that hosts the agreement web view. It is assigned in the popup's
     * find-view callback and read right after the popup is shown.
     */
    private LinearLayout linearLayout;
    /**
     * Countdown that locks the code button; kept in a field so onDestroy can stop it.
     */
    private CountDownTimer timer;

    /**
     * Starts the area download as soon as the screen is set up. Until the response arrives, the
     * picker lists stay empty.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        getAddressData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void onEvent() {

    }

    /**
     * One handler for six views, wired through the binding class; it dispatches on the view id.
     * The KITKAT requirement comes from showPop.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.back, R.id.vip, R.id.get_code, R.id.address, R.id.agreement, R.id.reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vip:
                showVipPickerView();
                break;
            case R.id.get_code:
                // An empty phone number only shows a toast: no countdown starts and no request is
                // sent.
                if ("".equals(mobile.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Runs 60000 ms with 1000 ms ticks. The button shows the remaining whole
                    // seconds (59500 ms left displays "59") and stays disabled until onFinish
                    // restores its label and enables it.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String mTime = millisUntilFinished / 1000 + "";
                            getCode.setEnabled(false);
                            getCode.setText(mTime);
                        }

                        @Override
                        public void onFinish() {
                            getCode.setEnabled(true);
                            getCode.setText("获取验证码");
                        }
                    }.start();
                    // The request goes out right after the countdown starts, so the button stays
                    // locked whether or not the request succeeds.
                    getCode();
                }
                break;
            case R.id.address:
                showAddressPickerView();
                break;
            case R.id.agreement:
                showPop();
                break;
            case R.id.reg:
                reg();
                break;
        }
    }

    /**
     * Builds a one-column picker of four membership labels. On selection it shows the label and
     * stores the matching type code that reg() sends.
     */
    private void showVipPickerView() {// 弹出选择器
        final List<String> vipList = new ArrayList<>();
        vipList.add("司机求职");
        vipList.add("车主招聘");
        vipList.add("货车救援");
        vipList.add("汽车交易");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                vipTxt.setText(vipList.get(options1));
                // The codes do not follow list order: index 2 maps to "4" and index 3 maps to "3",
                // so picking the third label stores "4". An index outside 0 to 3 leaves type
                // unchanged.
                switch (options1) {
                    case 0:
                        type = "1";
                        break;
                    case 1:
                        type = "2";
                        break;
                    case 2:
                        type = "4";
                        break;
                    case 3:
                        type = "3";
                        break;
                }
            }
        }).setTitleText("选择成为会员")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(vipList);
        pvOptions.show();
    }

    /**
     * 地址
     */
    private List<ShowProvinceBean> options1Items = new ArrayList<>();
    /**
     * Second and third picker columns: city names per province, and district names per city per
     * province. Both are indexed in parallel with options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * 省市区数据
     */
    private List<ProvinceBean> provinceList;

    /**
     * 展示省市区ID
     **/
    private List<ShowProvinceBean> provinceIdList = new ArrayList<>();
    /**
     * Same shapes as the name lists, but holding city and district ids at matching indexes; filled
     * by getAddressData.
     */
    private ArrayList<ArrayList<String>> cityIdList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtIdList = new ArrayList<>();

    /**
     * Shows the three-column area picker over the lists filled by getAddressData. If the response
     * has not arrived yet, those lists are empty.
     */
    private void showAddressPickerView() {//省市区

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "", city = "", district = "";
                // Each level is read only when its list has entries, so a missing level becomes an
                // empty string rather than an index error.
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getProvince();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }

                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    district = options3Items.get(options1).get(options2).get(options3);
                }
                // area is a plain concatenation with no separator: province "A", city "B" and
                // district "" give "AB". reg() treats an empty area as no selection.
                String tx = province + city + district;

                RegActivity.this.area = tx;
                RegActivity.this.province = province;
                RegActivity.this.city = city;
                RegActivity.this.district = district;
                address.setText(tx);

            }
        }).setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Values collected from the pickers. All start empty, and reg() refuses to submit while type
     * or area is still empty.
     */
    private String type = "";
    private String area = "";
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Requests the area tree and, on success, fills three parallel structures: display beans with
     * names, id beans with ids, and the nested lists the picker reads. A null data object or null
     * list leaves everything empty. The lists are only appended to, so a second call adds another
     * copy of every province.
     */
    private void getAddressData() {
        RetrofitFactory.getInstance().API().getArea("getArea")
                .compose(ProcessingLoadUtils.loadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AddressBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<AddressBean> response) {
                        if (response.getData() != null && response.getData().getList() != null) {
                            provinceList = new ArrayList<>();
                            provinceList.addAll(response.getData().getList());
                            //省份
                            for (int i = 0; i < provinceList.size(); i++) {
                                List<ShowCityBean> showCityBeanList = new ArrayList<>();
                                List<ShowCityBean> cityIdBeans = new ArrayList<>();
                                ShowProvinceBean showProvinceBean = new ShowProvinceBean();
                                ShowProvinceBean provinceIdBean = new ShowProvinceBean();
                                showProvinceBean.setProvince(provinceList.get(i).getProvince());
                                provinceIdBean.setProvince(provinceList.get(i).getProvinceId());
                                //城市
                                for (int j = 0; j < provinceList.get(i).getCitys().size(); j++) {
                                    List<String> districtNames = new ArrayList<>();
                                    List<String> districtIds = new ArrayList<>();
                                    ShowCityBean cityBean = new ShowCityBean();
                                    ShowCityBean cityIdBean = new ShowCityBean();
                                    cityBean.setCity(provinceList.get(i).getCitys().get(j).getCity());
                                    cityIdBean.setCity(provinceList.get(i).getCitys().get(j).getCityId());
                                    //地区
                                    for (int k = 0; k < provinceList.get(i).getCitys().get(j).getDistricts().size(); k++) {
                                        districtNames.add(provinceList.get(i).getCitys().get(j).getDistricts().get(k).getDistrict());
                                        districtIds.add(provinceList.get(i).getCitys().get(j).getDistricts().get(k).getDistrictId());
                                        // setDistricts is called only inside the district loop, so
                                        // for a city with no districts it is never called. The
                                        // later passes therefore check for null as well as for
                                        // empty.
                                        cityBean.setDistricts(districtNames);
                                        cityIdBean.setDistricts(districtIds);
                                    }
                                    showCityBeanList.add(cityBean);
                                    cityIdBeans.add(cityIdBean);
                                }
                                showProvinceBean.setCitys(showCityBeanList);
                                provinceIdBean.setCitys(cityIdBeans);
                                //添加省份
                                options1Items.add(showProvinceBean);
                                provinceIdList.add(provinceIdBean);
                            }
                            //填充地址
                            for (int i = 0; i < options1Items.size(); i++) {
                                ArrayList<String> options2ItemsName = new ArrayList<>();//市
                                ArrayList<ArrayList<String>> options3ItemsName = new ArrayList<>();//区

                                for (int j = 0; j < options1Items.get(i).getCitys().size(); j++) {
                                    options2ItemsName.add(options1Items.get(i).getCitys().get(j).getCity());
                                    ArrayList<String> districtNames = new ArrayList<>();
                                    if (options1Items.get(i).getCitys().get(j).getDistricts() == null ||
                                            options1Items.get(i).getCitys().get(j).getDistricts().size() == 0) {
                                        // A city without districts gets a single empty entry, so
                                        // the third column always has an index 0. Choosing it
                                        // yields an empty district.
                                        districtNames.add("");
                                    } else {
                                        districtNames.addAll(options1Items.get(i).getCitys().get(j).getDistricts());
                                    }
                                    options3ItemsName.add(districtNames);
                                }
                                options2Items.add(options2ItemsName);
                                options3Items.add(options3ItemsName);
                            }
                            //添加ID
                            for (int i = 0; i < provinceIdList.size(); i++) {
                                ArrayList<String> cityIds = new ArrayList<>();
                                ArrayList<ArrayList<String>> cityDistrictIds = new ArrayList<>();

                                for (int j = 0; j < provinceIdList.get(i).getCitys().size(); j++) {
                                    cityIds.add(provinceIdList.get(i).getCitys().get(j).getCity());
                                    ArrayList<String> districtIds = new ArrayList<>();
                                    if (provinceIdList.get(i).getCitys().get(j).getDistricts() == null ||
                                            provinceIdList.get(i).getCitys().get(j).getDistricts().size() == 0) {
                                        districtIds.add("");
                                    } else {
                                        districtIds.addAll(provinceIdList.get(i).getCitys().get(j).getDistricts());
                                    }
                                    cityDistrictIds.add(districtIds);
                                }
                                cityIdList.add(cityIds);
                                districtIdList.add(cityDistrictIds);
                            }

                        }
                    }
                });
    }

    /**
     * Asks the server to send a registration code to the phone number as typed. On success only
     * the server message is shown.
     */
    private void getCode() {
        RetrofitFactory.getInstance().API().getCode("reg_dxyz", "0", mobile.getText().toString())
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

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: agreement accepted,
     * type chosen, phone, code, then area. They test only for emptiness, not for phone format.
     */
    private void reg() {
        if (!isCheck.isChecked()) {
            ToastUtils.ToastInfo("请阅读协议并同意");
            return;
        }
        if ("".equals(type)) {
            ToastUtils.ToastShort("请选择你要成为的会员");
            return;
        }
        if ("".equals(mobile.getText().toString())) {
            ToastUtils.ToastShort("请输入手机号码");
            return;
        }
        if ("".equals(code.getText().toString())) {
            ToastUtils.ToastShort("请输入验证码");
            return;
        }
        if ("".equals(area)) {
            ToastUtils.ToastShort("请选择地区");
            return;
        }

        // Sends the combined area together with its three parts from the same picker selection. On
        // success the server message is shown and the screen closes.
        RetrofitFactory.getInstance().API().reg("reg_do", type, mobile.getText().toString(),
                code.getText().toString(), area, province, city, district)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        ToastUtils.ToastSuccess(response.getMsg());
                        finish();
                    }
                });
    }

    /**
     * Builds the agreement popup, shows it anchored to the agreement view, then loads the
     * agreement page into the popup's container. Only confirm ticks the checkbox; close and cancel
     * just dismiss the popup.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop() {
        popupWindow = new MyPopupWindow.Builder(this)
                .setView(R.layout.pop_agreement)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(false)
                .setFindViewListener(new MyPopupWindow.FindViewListener() {
                    @Override
                    public void itemView(View view) {
                        linearLayout = view.findViewById(R.id.linearLayout);
                        ImageView close = view.findViewById(R.id.close);
                        TextView cancel = view.findViewById(R.id.cancel);
                        TextView confirm = view.findViewById(R.id.confirm);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.disappear();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.disappear();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.disappear();
                                isCheck.setChecked(true);
                            }
                        });
                    }
                })
                .build();
        popupWindow.showAtScreenCenter(agreement);

        // Uses linearLayout, assigned by the find-view callback above, as the web view parent. The
        // page address is base_url plus the document path.
        AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()// 创建AgentWeb
                .ready()// 设置 WebSettings
                .go(getString(R.string.base_url) + "m/user.php?act=document"); // WebView载入该url地址的页面并显示
    }

    /**
     * Cancels a running countdown so its callbacks stop touching the button after the screen is
     * gone. timer stays null if no code was ever requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
