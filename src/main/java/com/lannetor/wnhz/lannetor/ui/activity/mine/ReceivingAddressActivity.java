/*
 * Manages the user's delivery addresses on the server. Every action (list, delete, save) goes
 * through post, and every successful answer is read as the user's current address list, which
 * showAddresses puts into the adapter. Tapping an item's edit control copies its fields into the
 * form and remembers its aid, so the next save carries that aid. When the page was opened with the
 * orderTag extra, tapping an address stores it as the default and returns it to the caller.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.ReceivingAddressEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.ReceivingAddressAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 收货地址：列表、新增、编辑、删除；从订单打开时（orderTag）选中一个地址返回
 */
public class ReceivingAddressActivity extends BaseActivity {

    /**
     * FORM_IDS and FORM_KEYS are parallel arrays: field FORM_IDS[i] is sent under FORM_KEYS[i],
     * and the edit case fills fields in the same order, so the arrays must stay aligned.
     */
    private static final int[] FORM_IDS = {R.id.edit_consignee, R.id.edit_telephone, R.id.edit_province,
            R.id.edit_city, R.id.edit_county, R.id.edit_place};
    private static final String[] FORM_KEYS = {"consignee", "telephone", "province", "city", "county", "place"};
    private ReceivingAddressAdapter adapter;
    /**
     * aid of the address being edited, or null while the form adds a new one; it is cleared after
     * each successful answer.
     */
    private String editingAid;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_receiving_address;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("收货地址")
                .setLeftDrawable(R.mipmap.icon_back)
                .setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        finish();
    }

    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReceivingAddressAdapter();
        // On a row, the address area selects it, the delete control posts its aid and the edit
        // control loads it into the form.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            ReceivingAddressEntity address = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.relative_receivePersonInfo:
                    selectAddress(address);
                    break;
                case R.id.tv_delete:
                    // Delete is sent at once, with no confirmation; the answer's list replaces the
                    // one shown.
                    post("Ucenter_deleteAddress", new FormBody.Builder().add("aid", address.getAid()));
                    break;
                case R.id.tv_edit:
                    editingAid = address.getAid();
                    // Values are listed in FORM_IDS order, so value i lands in field i.
                    String[] values = {address.getConsignee(), address.getTelephone(), address.getProvince(),
                            address.getCity(), address.getCounty(), address.getPlace()};
                    for (int i = 0; i < FORM_IDS.length; i++) {
                        ((EditText) findViewById(FORM_IDS[i])).setText(values[i]);
                    }
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_save_address).setOnClickListener(v -> saveAddress());
        // The first load sends only the token, which post adds.
        post("Ucenter_addressList", new FormBody.Builder());
    }

    private void selectAddress(ReceivingAddressEntity address) {
        // Outside the order flow, tapping an address does nothing.
        if (getIntent().getBooleanExtra("orderTag", false)) {
            // editor comes from the base class; the chosen address is stored as JSON under
            // default_address before the result is set.
            editor.putString("default_address", new Gson().toJson(address)).commit();
            Intent intent = new Intent();
            // The address travels back as an intent extra, so ReceivingAddressEntity has to be
            // Serializable or Parcelable for this call to compile.
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void saveAddress() {
        FormBody.Builder body = new FormBody.Builder();
        // The loop stops at the first empty field, so a partial address is never sent.
        for (int i = 0; i < FORM_IDS.length; i++) {
            String value = ((EditText) findViewById(FORM_IDS[i])).getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showToast("请填写完整的收货地址");
                return;
            }
            body.add(FORM_KEYS[i], value);
        }
        // An aid is added only while an address is being edited; a new address is saved without
        // one.
        if (editingAid != null) {
            body.add("aid", editingAid);
        }
        post("Ucenter_saveAddress", body);
    }

    /**
     * 地址接口都返回用户最新的地址列表
     */
    private void post(String action, FormBody.Builder body) {
        String token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        // Without a token, no request is sent and nothing is shown.
        if (token == null) {
            return;
        }
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/" + action + "?")
                .post(body.add("token", token).build())
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, while parsing and view changes run on the
                // UI thread through runOnUiThread.
                String json = response.body().string();
                runOnUiThread(() -> showAddresses(json));
            }
        });
    }

    private void showAddresses(String json) {
        BaseEntity<List<ReceivingAddressEntity>> entity = new Gson().fromJson(json,
                new TypeToken<BaseEntity<List<ReceivingAddressEntity>>>() {
                }.getType());
        // re is an int here. On 1, the form returns to adding mode and the list is replaced; on
        // any other value the info is toasted, and -1 also opens the login page.
        if (entity.getRe() == 1) {
            editingAid = null;
            for (int id : FORM_IDS) {
                ((EditText) findViewById(id)).setText("");
            }
            // The adapter's own list object is emptied and refilled, and notifyDataSetChanged then
            // redraws every row.
            adapter.getData().clear();
            adapter.getData().addAll(entity.getData());
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(entity.getInfo());
            if (entity.getRe() == -1) {
                startActivity(new Intent(this, LoginForPersonalActivity.class));
            }
        }
    }
}
