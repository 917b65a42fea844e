/*
 * Drives the screen for adding, editing and deleting a bank account, as the passive view of a
 * BankAccountContract presenter. initView hands the newInstance arguments to the presenter and
 * calls init; methods such as showAddPage, showBankAccount, setBankType and updateBlockVisibility
 * are the hooks that fill the form and show or hide its parts. User actions (bank pick, account
 * type radio, verify-code button, save, delete menu) go to the presenter, and results come back
 * through callbacks such as onAddSuccess or onModifyFailed, which toast and sometimes pop the
 * page. The presenter field is filled only through setPresenter, so that must happen before
 * initView. The shared 60-second verify-code timer is cancelled in onDestroy.
 */
package com.dornevik.pifa.business.cash.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.cash.contract.BankAccountContract;
import com.dornevik.pifa.business.cash.component.BankAccountSettingsLabel;
import com.dornevik.pifa.business.cash.presenter.BankAccountPresenter;
import com.dornevik.pifa.business.cash.entity.BankAccountEntity;
import com.dornevik.pifa.business.cash.entity.BankTypeEntity;
import com.dornevik.pifa.business.location.YZLocationView;
import com.dornevik.pifa.business.location.YZReceiveLocationListener;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.HashMap;
import java.util.List;

/**
 * CashAddOrModifyBankAccountFragment : 对银行账户进行添加和编辑
 */

public class CashAddOrModifyBankAccountFragment extends
        BaseBackFragment implements
        BankAccountContract.View {
    //------------------view ---------------------
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //添加银行账户和编辑银行账户的输入框
    @BindView(R.id.bank_name)
    BankAccountSettingsLabel mBankNameView;
    /**
     * Card number field. Its text is kept in groups of four separated by spaces, and
     * submitBankAccount strips those spaces again.
     */
    @BindView(R.id.bank_number)
    BankAccountSettingsLabel mBankNumber;
    @BindView(R.id.bank_account_name)
    BankAccountSettingsLabel mAccountNameView;

    /**
     * Wraps the location and branch inputs. Its visibility decides what the user sees and also
     * whether submitBankAccount checks location and branch name.
     */
    @BindView(R.id.location_and_brach_name_block_view)
    LinearLayout mLocationAndBrachNameBlockView;

    //银行所在地区
    @BindView(R.id.bank_location_view)
    YZLocationView mBankLocationView;

    //分行名称
    @BindView(R.id.brach_bank_name_block_view)
    RelativeLayout mBrachBankNameBlockView;

    /**
     * Check changes here reach the presenter as account type "1" for the company radio and "0" for
     * the person radio.
     */
    @BindView(R.id.radioGroupBankType)
    RadioGroup mBankTypeRadioGroup;

    @BindView(R.id.typePersonRadio)
    RadioButton mPersonRadioButton;

    @BindView(R.id.typeCompanyRadio)
    RadioButton mCompanyRadioButton;

    //分理名称
    @BindView(R.id.edit_brach_name)
    EditText mBrachNameInputView;

    //验证码
    @BindView(R.id.frag_add_or_modify_bank_account_input_verify_code_view)
    EditText mInputVerifyCodeView;

    /**
     * Tapping this view requests a code. verifyCodeTimer disables it and shows the remaining
     * seconds until the countdown ends.
     */
    @BindView(R.id.frag_add_or_modify_bank_account_get_verify_code)
    TextView mGetVerifyCodeView;

    /**
     * Shows the tip with the user's phone number partly masked by showVerifyTip.
     */
    @BindView(R.id.frag_add_or_modify_bank_account_get_verify_code_tip)
    TextView mGetVerifyCodeTipView;

    //save bank account for bank card
    @BindView(R.id.frag_add_or_modify_bank_account_save_button)
    Button mSaveButton;

    /**
     * Made visible just before a submit and hidden only through hideProgress.
     */
    @BindView(R.id.frag_add_or_modify_bank_account_progress_bar)
    ProgressBar mProgressBar;


    /**
     * form a new object
     */
    public static CashAddOrModifyBankAccountFragment newInstance(String bankPageType, boolean isEditPageType) {
        // Stores the page type and edit flag under the keys initView reads. No bank_account_entity
        // is put, so getParcelable returns null there and the presenter receives a null account.
        CashAddOrModifyBankAccountFragment fragment = new CashAddOrModifyBankAccountFragment();
        Bundle args = new Bundle();
        args.putString("page_type", bankPageType);
        args.putBoolean("allow_edit", isEditPageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * form object with bankaccount
     */
    public static CashAddOrModifyBankAccountFragment newInstance(String bankPageType,
                                                                 boolean isEditPageType,
                                                                 BankAccountEntity mBankAccount) {
        // Uses the same keys as the two-argument form plus the account parcel, which initView
        // passes to presenter.setBankAccount.
        CashAddOrModifyBankAccountFragment fragment = new CashAddOrModifyBankAccountFragment();
        Bundle args = new Bundle();
        args.putString("page_type", bankPageType);
        args.putParcelable("bank_account_entity", mBankAccount);
        args.putBoolean("allow_edit", isEditPageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * get verifycode count down
     */
    private CountDownTimer verifyCodeTimer = new CountDownTimer(60000L, 1L) {
        // Runs for 60 seconds with a 1 ms tick interval. The label shows whole seconds by integer
        // division, so 59,999 ms left shows 59. The view stays disabled, so no new code can be
        // requested during the countdown.
        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifyCodeView.setText(String.format(getString(R.string.account_settings_captcha_tip), String.valueOf(millisUntilFinished / 1000L)));
            mGetVerifyCodeView.setTextColor(ContextCompat.getColor(mActivity, R.color.pf_text_hint));
            mGetVerifyCodeView.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the send label, the blue color and clickability once the 60 seconds have
            // passed.
            mGetVerifyCodeView.setText(getString(R.string.create_team_sms_code_send));
            mGetVerifyCodeView.setTextColor(ContextCompat.getColor(mActivity, R.color.global_blue));
            mGetVerifyCodeView.setEnabled(true);
        }
    };

    /**
     * presenter
     */
    private BankAccountContract.Presenter presenter;

    /**
     * 绑定presenter
     */
    public void bindPresenter(BankAccountContract.Presenter presenter) {
        // checkNotNull rejects a null presenter here; every other method uses this field without a
        // null check.
        this.presenter = Preconditions.checkNotNull(presenter);

    }

    /**
     * show text message
     */
    private void showMessage(String messageText) {
        // Modal message dialog, used for the form checks in submitBankAccount, whereas presenter
        // results are shown as toasts.
        YZDialog.messageBuilder(mActivity).setMessage(messageText).show();
    }

    /**
     * format bank number
     */
    private String formatBankNumber(String cardNo) {
        // Adds a space after every fourth character except at the end. For example "1234567890123"
        // becomes "1234 5678 9012 3", "12345678" becomes "1234 5678" with no trailing space, and
        // "" stays "". Callers pass text without spaces, because existing spaces would be counted
        // as characters.
        StringBuilder cardNumberBuilder = new StringBuilder("");
        int length = cardNo.length();
        for (int i = 0; i < length; i++) {
            char c = cardNo.charAt(i);
            cardNumberBuilder.append(c);
            if ((i + 1) % 4 == 0 && i != length - 1) {
                cardNumberBuilder.append(' ');
            }
        }
        return cardNumberBuilder.toString();
    }

    //------------------load on resume ---------------------

    /**
     * 懒加载回调
     */
    @Override
    protected void onLazyLoad() {

        presenter.loadData();
    }

    @OnClick(R.id.frag_add_or_modify_bank_account_get_verify_code)
    void getVerifyCode() {

        // Sends the same purpose literal as the submit call in submitBankAccount, so keep the two
        // in step when changing either.
        String userTelePhoneNumber = UserStorage.getPhone();
        presenter.sendVerifyCode(userTelePhoneNumber, "set_trade_captcha");

    }

    /**
     * save bank account for bank card
     */
    @OnClick(R.id.frag_add_or_modify_bank_account_save_button)
    void saveBankAccount() {
        // This click does not read the form; the checks live in submitBankAccount, a view method
        // that takes the account type.
        presenter.saveBankAccount();
    }

    /**
     * onresume
     */
    @Override
    protected void onResumeLoad() {
        // Asks the presenter to refresh each time the page resumes, separately from the one-time
        // onLazyLoad.
        presenter.refresh();

    }

    /**
     * initview
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initToolbar(mToolbar);

        // The arguments are pushed into the presenter before init() so they are in place whenever
        // init reads them. getArguments() is non-null here because both newInstance factories set
        // a Bundle.
        boolean allowEdit = getArguments().getBoolean("allow_edit");
        presenter.setAllowEdit(allowEdit);
        presenter.setPageType(getArguments().getString("page_type"));
        presenter.setBankAccount((BankAccountEntity) getArguments().getParcelable("bank_account_entity"));

        //init presenter
        presenter.init();

    }

    /**
     * 初始化Toolbar右上角的删除按钮
     */
    @Override
    public void initToolbarMenu() {
        // Adds the delete item. Deletion runs only after the user confirms in the dialog.
        mToolbar.inflateMenu(R.menu.menu_cash_delete_bank_account);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);

                switch (item.getItemId()) {
                    case R.id.menu_delete_bank:
                        YZDialog.confirmBuilder(mActivity)
                                .setMessageRes(R.string.cash_delete_bank_account_sure)
                                .setNegativeText(R.string.cancel)
                                .setPositiveText(R.string.pf_ok)
                                .setOnPositiveClickListener(new YZDialog.OnPositiveClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        presenter.deleteBankAccount();
                                    }
                                })
                                .show();
                        break;
                    default:
                        break;
                }
                // Passes the result to the VdsAgent hook and returns false, so the click is not
                // reported as consumed.
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_add_or_modify_bank_account;
    }


    /**
     * 准备银行LocationView内容
     */
    private void prepareLocationEdit() {
        // Called only from updateBlockVisibility on the modify page, so the saved location is
        // requested just when the location block becomes visible.
        presenter.loadBankLocation();
    }

    /**
     * 设置个人账户的账户名显示内容
     */
    private void setAccountNameAsBankAccount() {
        mAccountNameView.setTitle(getString(R.string.cash_bank_account_name));
        mAccountNameView.setContentEditViewHint(getString(R.string.cash_bank_account_name_tip));
    }

    /**
     * 设置公司账户账户名显示内容
     */
    private void setAccountNameAsCompany() {
        mAccountNameView.setTitle(getString(R.string.cash_bank_company_name));
        mAccountNameView.setContentEditViewHint(getString(R.string.cash_bank_company_name_tip));
    }

    /**
     * 初始化添加页面
     */
    @Override
    public void showAddPage(String bankPageTypes) {
        // Sets up an empty form: numeric keyboard for the card number, no next arrows on the two
        // typed fields, and the add title. The bankPageTypes argument is not read.
        mBankNumber.setContentEditViewHint(getString(R.string.cash_bank_no_tip));
        mBankNumber.setNextIconVisibility(View.GONE);
        mBankNumber.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mAccountNameView.setNextIconVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.cash_bank_add_page_type));
        // The presenter is told the add page is shown only after the views are configured.
        presenter.onAddPageShown();

    }

    @Override
    public void initListeners() {

        mBankNumber.addContentTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //每输入四位后重新按四位一组格式化卡号
                if (s.length() > 2 && s.length() % 5 == 0) {

                    // Reformats whenever the raw length is a multiple of 5, i.e. one character
                    // past a full group. Typing the fifth digit turns "12345" into "1234 5". The
                    // result lengths 6, 11 and so on are not multiples of 5, so if setting the
                    // text fires this watcher again, it does not reformat. Deleting back to "1234
                    // " also hits length 5 and yields "1234", dropping the trailing space.
                    String cardNo = s.toString().replaceAll(" ", "");
                    String formatCardNo = formatBankNumber(cardNo);
                    //更新银行帐号显示内容,跳到最后
                    mBankNumber.setContentEditText(formatCardNo);
                    // Moves the cursor to the end so further typing continues after the inserted
                    // space.
                    mBankNumber.moveCursorToEnd();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setup continues in the presenter in this order: phone tip, bank list, location, then
        // account type. These may lead to showVerifyTip, showBankList, initLocationListener and
        // initBankTypeListener here.
        presenter.initVerifyPhone();

        presenter.loadBankList();

        presenter.initLocation();

        //初始化银行帐号类型（公司、个人）
        presenter.initBankType();

    }

    /**
     * 显示银行列表
     */
    @Override
    public void showBankList(List<BankTypeEntity> bankEntityList) {
        int bankCounts = bankEntityList.size();
        // The hint embeds the number of banks; a list of 20 fills 20 into the cash_bank_name_tip
        // format.
        mBankNameView.setContentTextViewHint(String.format(getString(R.string.cash_bank_name_tip), bankCounts));
        mBankNameView.setBackgroundResource(R.drawable.list_item_selector);
        // Taps only notify the presenter; the picker itself is opened through showBankPicker.
        mBankNameView.setOnclickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                presenter.onBankNameClick();

            }
        });

    }

    /**
     * 显示银行选择列表
     */
    @Override
    public void showBankPicker(List<String> bankNameList, final HashMap<String, String> bankTypeCodeMap) {

        YZDialog.listBuilder(mActivity)
                .setItems(bankNameList)
                .listCallback(new YZDialog.OnListItemClickListener() {
                    @Override
                    public void onItemClick(int i, String banknameStr) {
                        mBankNameView.setContentTextViewText(banknameStr);
                        // The map turns the picked name back into its type code. A name missing
                        // from the map gives a null code, which is still passed to the presenter.
                        String typeCode = bankTypeCodeMap.get(banknameStr);
                        presenter.setRegisterBank(typeCode);

                        //根据银行类型判断是否显示银行所在地选择和分行名称两个组件
                        boolean hasLocation = presenter.hasLocation(typeCode);
                        // updateBlockVisibility also needs the account type and page type, which
                        // this callback doesn't hold, so only the two flags go to the presenter.
                        boolean hasBranch = presenter.hasBranch(typeCode);
                        presenter.refreshBlockVisibility(hasLocation, hasBranch);
                    }
                })
                .setCancelable(true)
                .build()
                .display();

    }

    /**
     * 隐藏地区定位标记
     */
    @Override
    public void hideLocationMarket(boolean visibility) {
        mBankLocationView.setMarketVisibile(false);
    }

    /**
     * 显示/隐藏银行所在地区和分理银行名称
     *
     * @param hasLocation 是否显示银行所在地区
     * @param hasBranch   是否显示银行分行和分理处名称
     * @param accountType 当前账户是个人账户还是公司账户
     */
    @Override
    public void updateBlockVisibility(boolean hasLocation, boolean hasBranch, String accountType,
                                      String pageType) {

        // Account type "0" depends on hasBranch and type "1" on hasLocation; any other type
        // changes nothing. For example, a "1" account with hasLocation true on
        // "modify_bank_page_type" shows the block and requests the saved location. With
        // hasLocation false, the block is hidden and submitBankAccount skips the location and
        // branch checks. accountType and pageType must be non-null because equals is called on
        // them.
        if (accountType.equals("0")) {

            setAccountNameAsBankAccount();
            if (hasBranch) {
                mLocationAndBrachNameBlockView.setVisibility(View.VISIBLE);

                if (pageType.equals("modify_bank_page_type")) {
                    prepareLocationEdit();
                }

            } else {
                mLocationAndBrachNameBlockView.setVisibility(View.GONE);
            }

        } else if (accountType.equals("1")) {

            setAccountNameAsCompany();
            if (hasLocation) {

                mLocationAndBrachNameBlockView.setVisibility(View.VISIBLE);

                if (pageType.equals("modify_bank_page_type")) {
                    prepareLocationEdit();
                }

            } else {
                mLocationAndBrachNameBlockView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 显示已保存的银行账户
     */
    @Override
    public void showBankAccount(BankAccountEntity bankAccountEntity) {

        //provide register bank type
        presenter.setRegisterBank(bankAccountEntity.registerBank);

        // setRegisterBank has already run by this point, before isLocationRequired and
        // isBranchRequired are queried below.
        mToolbar.setTitle(getString(R.string.cash_bank_modify_page_type));
        //显示银行名字
        String bankName = bankAccountEntity.bankName;
        mBankNameView.setContentTextViewText(bankName);

        //显示卡号
        String cardNoFormat = formatBankNumber(bankAccountEntity.accountNo);

        mBankNumber.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        // The stored number is shown already grouped in fours. accountNo must be non-null because
        // formatBankNumber reads its length.
        mBankNumber.setContentEditText(cardNoFormat);
        mBankNumber.setNextIconVisibility(View.GONE);


        //显示个人或公司用户名
        String nameStr = bankAccountEntity.accountName;
        mAccountNameView.setContentEditText(nameStr);
        mAccountNameView.setNextIconVisibility(View.GONE);

        String accountTypeName = bankAccountEntity.getAccountTypeText();
        boolean hasLocation = presenter.isLocationRequired();
        boolean hasBranch = presenter.isBranchRequired();

        // Maps the type text to the "1" and "0" codes used elsewhere; any other text leaves both
        // radios and the blocks untouched. If initBankTypeListener has already run, setChecked
        // also fires the group listener when the check state changes, which sends the type to
        // presenter.selectAccountType.
        if (accountTypeName.equals("公司")) {
            mCompanyRadioButton.setChecked(true);
            //更新组件显示状态
            updateBlockVisibility(hasLocation, hasBranch, "1", presenter.getPageType());
        } else if (accountTypeName.equals("个人")) {

            mPersonRadioButton.setChecked(true);
            //更新组件显示状态
            updateBlockVisibility(hasLocation, hasBranch, "0", presenter.getPageType());
        }
    }

    /**
     * 展示银行分行的地区内容
     */
    @Override
    public void showLocationAndBranch(BankAccountEntity bankAccountEntity) {

        String proviceName = bankAccountEntity.province;
        String cityName = bankAccountEntity.city;
        String regionId = bankAccountEntity.regionId;

        // regionId must be numeric text, because Long.parseLong throws NumberFormatException
        // otherwise, including for null. The detail is passed as "" and both coordinates as 0.0.
        mBankLocationView.setLocation(proviceName,
                cityName,
                "", Long.parseLong(regionId), 0.0, 0.0);

        String brachNameStr = bankAccountEntity.branchName;
        mBrachNameInputView.setText(brachNameStr);
    }

    /**
     * 根据帐号类型设置radio选中状态
     */
    @Override
    public void setBankType(String bankType) {

        // Only "0" and "1" have an effect. Each checks its radio and recomputes visibility from
        // the presenter's current requirement flags.
        boolean hasLocation = presenter.isLocationRequired();
        boolean hasBranch = presenter.isBranchRequired();

        if (bankType.equals("0")) {
            mPersonRadioButton.setChecked(true);
            updateBlockVisibility(hasLocation, hasBranch, bankType, presenter.getPageType());
        }

        if (bankType.equals("1")) {
            mCompanyRadioButton.setChecked(true);
            updateBlockVisibility(hasLocation, hasBranch, bankType, presenter.getPageType());
        }

    }

    //------------------添加银行账户---------------------

    /**
     * 初始化银行地区View
     */
    @Override
    public void initLocationListener() {
        // Each location the user picks is forwarded unchanged to the presenter, failures are
        // ignored, and automatic locating is turned off after the listener is attached.
        mBankLocationView.setYZReceiveLocationListener(new YZReceiveLocationListener() {
            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onReceiveLocation(String provinceOrCoutryName, String cityName,
                                          String detailName, String reginId,
                                          String zoneType, Double latitude,
                                          Double longitude) {

                presenter.setLocation(provinceOrCoutryName, cityName, detailName,
                        reginId, zoneType, latitude, longitude);

            }
        });
        mBankLocationView.setAutoLocate(false);
    }

    /**
     * 选择银行帐号类型
     */
    @Override
    public void selectBankType(String bankType) {

        setBankType(bankType);

    }

    /**
     * 初始化银行类型监听，公司和个人账户显示不同的内容
     */
    @Override
    public void initBankTypeListener() {
        mBankTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // The company radio maps to "1" and the person radio to "0", the same codes
                // updateBlockVisibility and submitBankAccount compare against; other ids are
                // ignored.
                if (checkedId == R.id.typeCompanyRadio) {
                    presenter.selectAccountType("1");
                } else if (checkedId == R.id.typePersonRadio) {
                    presenter.selectAccountType("0");
                }

            }
        });
    }

    /**
     * 提交银行账户数据
     */
    @Override
    public void submitBankAccount(String bankAccountType) {

        //获取银行名字（如：中国银行）
        String bankName = mBankNameView.getContentTextViewText();
        // Checks run in a fixed order: bank, number, account name, then location and branch when
        // that block is visible, then verify code. The first failure shows one message dialog and
        // stops, so one tap reports at most one error.
        if (TextUtils.isEmpty(bankName)) {

            showMessage(getString(R.string.cash_bank_please_choice_bank));

        } else {
            //银行账号
            String bankNumber = mBankNumber.getContentEditViewText().replaceAll(" ", "");
            // Removes the spaces added by formatBankNumber, so "1234 5678 9" is sent as
            // "123456789".
            if (TextUtils.isEmpty(bankNumber)) {

                showMessage(getString(R.string.cash_bank_please_input_number));

            } else {
                //银行帐号名(个人，公司名)
                String bankAccoutName = mAccountNameView.getContentEditViewText();
                if (TextUtils.isEmpty(bankAccoutName)) {

                    // An empty name with an account type other than "0" or "1" shows no message
                    // and submits nothing.
                    if (bankAccountType.equals("0")) {
                        showMessage(getString(R.string.cash_bank_please_input_account_name));
                    } else if (bankAccountType.equals("1")) {

                        showMessage(getString(R.string.cash_bank_please_input_company_name));
                    }

                } else {

                    //分行分理名字默认为空
                    String brachName = "";
                    //地区和分行区块可见时需要校验
                    if (mLocationAndBrachNameBlockView.getVisibility() == View.VISIBLE) {

                        // The block's visibility, not the account type, decides whether these
                        // checks run. A null location, or a province, city or district still equal
                        // to the literal "省", "市" or "区", counts as not chosen.
                        StoreLocation store = presenter.getBankLocation();

                        //地区和分行不能为空
                        if (store == null || store.province.equals("省")
                                || store.city.equals("市")
                                || store.district.equals("区")) {

                            showMessage(getString(R.string.cash_bank_no_location));
                            return;

                        } else {

                            // The branch name is checked for emptiness but sent untrimmed, unlike
                            // the verify code.
                            brachName = mBrachNameInputView.getText().toString();
                            //分行不能为空
                            if (TextUtils.isEmpty(brachName)) {

                                showMessage(getString(R.string.cash_bank_please_input_brach_name));
                                return;
                            }

                        }

                    }

                    // When the block is hidden, brachName stays "" and is sent that way.
                    String vertifyCode = mInputVerifyCodeView.getText().toString();
                    if (TextUtils.isEmpty(vertifyCode)) {
                        //没有填写验证码
                        showMessage(getString(R.string.cash_bank_please_input_verify_code));

                    } else {

                        String userTelePhoneNumber = UserStorage.getPhone();
                        // The progress bar is shown before the presenter call, and only
                        // hideProgress hides it again.
                        showProgress();
                        presenter.submitBankAccount(userTelePhoneNumber, vertifyCode.trim(), "set_trade_captcha", bankName, bankNumber, bankAccoutName, brachName);

                    }

                }


            }
        }

    }

    /**
     * 验证码不正确
     */
    @Override
    public void showVerifyError() {
        showToastRes(R.string.cash_bank_verify_error);
    }

    /**
     * 不允许多次点击保存按钮
     */
    @Override
    public void disableSaveButton() {

        // Nothing in this class re-enables the button; the grey background goes with the disabled
        // state.
        mSaveButton.setEnabled(false);
        mSaveButton.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.pf_text_hint));
    }

    /**
     * 添加失败
     */
    @Override
    public void onAddFailed() {
        showToast(getString(R.string.cash_add_bank_account_fail));
    }


    /**
     * 显示错误提示
     */
    @Override
    public void showErrorMessage(String messageRes) {
        showToast(messageRes);
    }

    /**
     * 添加成功，回到上一界面
     */
    @Override
    public void onAddSuccess() {
        // Shows the toast first, then notifies the presenter of the change, then leaves the page;
        // delete and modify success use the same sequence.
        showToast(getString(R.string.cash_add_bank_account_success));
        presenter.notifyBankAccountChanged();
        popBack();
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 倒计时
     */
    @Override
    public void startCountDown() {
        // The first tick disables the send view, so repeated requests are blocked until onFinish.
        verifyCodeTimer.start();
    }

    /**
     * 显示提示
     */
    @Override
    public void showMessageRes(int resId) {
        showToastRes(resId);
    }

    /**
     * 添加和编辑初始化presenter
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new presenter is not stored here. The field is set only through setPresenter and
        // bindPresenter, which must happen before initView uses it.
        new BankAccountPresenter(this);

    }

    /**
     * 释放timer
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback touches the views of a destroyed
        // fragment.
        verifyCodeTimer.cancel();
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示校验码提示
     */
    @Override
    public void showVerifyTip() {

        // Masks the characters at indexes 3 to 6, so "12345678901" becomes "123****8901" and a
        // shorter "12345" becomes "123**". The phone must be non-null because its length is read.
        String phoneNumber = UserStorage.getPhone();
        //显示部分隐藏的手机号
        StringBuilder phoneNumberBuilder = new StringBuilder("");
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (i >= 3 && i <= 6) {
                phoneNumberBuilder.append('*');
            } else {
                phoneNumberBuilder.append(phoneNumber.charAt(i));
            }
        }

        mGetVerifyCodeTipView.setText(String.format(getString(R.string.cash_get_verify_code_tip),
                phoneNumberBuilder.toString()));
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to BankAccountContract.Presenter, so any other object type throws
        // ClassCastException.
        bindPresenter((BankAccountContract.Presenter) presenter);
    }

    /**
     * //------------------删除银行账户---------------------
     * <p>
     * 删除失败
     */
    @Override
    public void onDeleteFailed() {
        showToast(getString(R.string.cash_delete_bank_account_fail));
    }

    /**
     * 删除成功
     */
    @Override
    public void onDeleteSuccess() {
        showToast(getString(R.string.cash_delete_bank_account_success));

        presenter.notifyBankAccountChanged();

        popBack();
    }

    /**
     * 更新银行卡信息失败
     */
    @Override
    public void onModifyFailed() {
        showToast(getString(R.string.cash_modify_bank_account_fail));
    }

    /**
     * 修改帐号成功
     */
    @Override
    public void onModifySuccess() {
        showToast(getString(R.string.cash_modify_bank_account_success));

        // As with add success, listeners of the change are notified before the page closes.
        presenter.notifyBankAccountChanged();

        popBack();
    }
}
