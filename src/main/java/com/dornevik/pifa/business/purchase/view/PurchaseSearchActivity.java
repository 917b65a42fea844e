/*
 * A search screen where a spinner picks goods or store search. A term is typed or picked from
 * history, and it opens a web activity at the matching search URL. Past terms are stored in
 * UserStorage as one comma-joined string, split into a list at start and shown in a list view.
 * searchHistory and searchHistoryText are kept in step: a new term is appended to both, and
 * clearing empties both.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.purchase.adapter.SearchRecordAdapter;
import com.dornevik.pifa.business.purchase.adapter.SecondLevelSpinnerAdapter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseSearchActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private EditText searchInput;
    private List<String> searchHistory;
    private SearchRecordAdapter historyAdapter;
    /**
     * False for spinner position 0 (goods) and true otherwise (store). It selects which search URL
     * search builds.
     */
    private boolean storeSearch = false;
    /**
     * The comma-joined form saved in UserStorage, such as "shoes,bags". It is extended in place
     * rather than rebuilt from the list.
     */
    private String searchHistoryText;

    /**
     * Splits the stored text on commas, so "shoes,bags" becomes [shoes, bags]. Empty stored text
     * gives an empty list. A term that contains a comma comes back as two entries on the next
     * load.
     */
    private void loadSearchHistory() {
        searchHistory = new ArrayList<>();
        searchHistoryText = UserStorage.getSearchRecord();
        if (!StringUtils.isEmpty(searchHistoryText)) {
            String[] array = searchHistoryText.split(",");
            if (array.length > 0) {
                searchHistory.addAll(Arrays.asList(array));
            }
        }
    }

    /**
     * Empty input does nothing. A term already in the list is not stored again, but the search
     * still opens. A new term is appended to the list and the string and then saved: "shoes" plus
     * "bags" saves "shoes,bags".
     */
    private void search(String input) {
        if (StringUtils.isEmpty(input)) {
            return;
        } else {
            boolean exist = false;
            for (String item : searchHistory) {
                if (input.equals(item)) {
                    exist = true;
                }
            }
            if (!exist) {
                searchHistory.add(input);
                historyAdapter.notifyDataSetChanged();
                searchHistoryText = StringUtils.isEmpty(searchHistoryText) ? input : searchHistoryText + "," + input;
                UserStorage.saveSearchRecord(searchHistoryText);
            }
            if (storeSearch) {
                CustomWebViewActivity.startWithUrl(this, PageUrls.MarketUrls.getStoreSearchUrl(input));
            } else {
                CustomWebViewActivity.startWithUrl(this, PageUrls.MarketUrls.getGoodsSearchUrl(input));
            }
        }

    }

    /**
     * Empties both the list and the saved string. The adapter shares the list, so notifying it is
     * enough.
     */
    private void clearSearchHistory() {
        searchHistory.clear();
        searchHistoryText = "";
        UserStorage.saveSearchRecord("");
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The spinner listener writes the hint into searchInput, so searchInput must be assigned
     * before the first selection callback runs. loadSearchHistory must run before the adapter is
     * built, because the adapter wraps the searchHistory list that search and clearSearchHistory
     * later change.
     */
    private void initSearchBar() {
        String[] arrays = new String[2];
        arrays[0] = getString(R.string.purchase_search_goods);
        arrays[1] = getString(R.string.purchase_search_store);
        SecondLevelSpinnerAdapter adapter = new SecondLevelSpinnerAdapter(arrays);
        Spinner spinner = (Spinner) findViewById(R.id.actionbar_search_spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { // 商品
                    storeSearch = false;
                    searchInput.setHint(R.string.purchase_search_goods_hint);
                } else { // 店铺
                    storeSearch = true;
                    searchInput.setHint(R.string.purchase_search_store_hint);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.img_searching_back).setOnClickListener(this);
        findViewById(R.id.search_record_clear_btn).setOnClickListener(this);
        findViewById(R.id.searching_action).setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.edt_searching_input);
        searchInput.setOnEditorActionListener(this);

        ListView historyList = (ListView) findViewById(R.id.search_record_list);
        loadSearchHistory();
        historyAdapter = new SearchRecordAdapter(searchHistory);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_searching_back:
                onBackPressed();
                break;
            case R.id.searching_action:
                search(searchInput.getEditableText().toString());
                break;
            case R.id.search_record_clear_btn:
                clearSearchHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_purchase_search);
        initSearchBar();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search. Returning false leaves the event to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击软键盘中的搜索时触发
            search(searchInput.getEditableText().toString());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A history item reruns its term, so it is searched again but not stored a second time.
        String input = (String) parent.getAdapter().getItem(position);
        if (!StringUtils.isEmpty(input)) {
            search(input);
        }
    }
}
