/*
 * Search screen that opens a keyword in a web page and keeps a search history. The history is
 * stored through UserStorage as one comma-separated string and split into historyList on load.
 * search adds a new keyword to both the list and that string, saves the string, then opens
 * CustomWebViewActivity at searchUrlPrefix plus the encoded keyword. Searches come from the search
 * button, the keyboard search action or a tap on a history item, and the spinner's selection is
 * handled by SearchTypeSelectedListener.
 */
package com.dornevik.pifa.business.purchase;

import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.dornevik.pifa.business.purchase.adapter.SearchHistoryAdapter;
import com.dornevik.pifa.business.purchase.adapter.SearchTypeAdapter;
import com.dornevik.pifa.business.purchase.constant.SearchUrls;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseSearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private List<String> historyList;
    EditText searchInput;
    private SearchHistoryAdapter historyAdapter;
    /**
     * The stored comma-joined form of historyList; both must change together.
     */
    private String historyText;
    /**
     * Starts at the goods search URL, matching the spinner's first item selected in initViews.
     */
    String searchUrlPrefix = SearchUrls.GOODS;

    private void loadHistory() {
        historyList = new ArrayList<>();
        historyText = UserStorage.getSearchRecord();
        if (!StringUtils.isEmpty(historyText)) {
            // Example: "shoes,bag" gives [shoes, bag]; a keyword that itself contains a comma
            // comes back as several entries on the next load.
            String[] historyArray = historyText.split(",");
            if (historyArray.length > 0) {
                historyList.addAll(Arrays.asList(historyArray));
            }
        }
    }

    private void search(String keyWord) {
        if (!StringUtils.isEmpty(keyWord)) {
            boolean contains = false;
            // Exact-match check, so a repeated keyword is still searched but not added again.
            for (String s : historyList) {
                if (keyWord.equals(s)) {
                    contains = true;
                }
            }
            if (!contains) {
                historyList.add(keyWord);
                historyAdapter.notifyDataSetChanged();
                // Avoids a leading comma when the history is empty.
                if(!StringUtils.isEmpty(historyText)){
                    historyText += ("," + keyWord);
                }else{
                    historyText = keyWord;
                }
                UserStorage.saveSearchRecord(historyText);
            }
            // Uri.encode percent-encodes the keyword, e.g. "red shoe" becomes "red%20shoe" before
            // it is appended to the prefix.
            CustomWebViewActivity.start(this,searchUrlPrefix+Uri.encode(keyWord));

        }
    }

    private void clearHistory() {
        historyList.clear();
        // The string is reset too, so the next search starts a new history instead of appending to
        // the old one.
        historyText = "";
        UserStorage.saveSearchRecord("");
        historyAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        String[] types = new String[]{getString(R.string.purchase_search_goods), getString(R.string.purchase_search_store)};
        SearchTypeAdapter typeAdapter = new SearchTypeAdapter(types);
        Spinner searchTypeView = (Spinner) findViewById(R.id.actionbar_search_spinner);
        searchTypeView.setAdapter(typeAdapter);
        searchTypeView.setSelection(0);
        SearchTypeSelectedListener typeSelectedListener = new SearchTypeSelectedListener(this);
        searchTypeView.setOnItemSelectedListener(typeSelectedListener);
        findViewById(R.id.img_searching_back).setOnClickListener(this);
        findViewById(R.id.search_record_clear_btn).setOnClickListener(this);
        findViewById(R.id.searching_action).setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.edt_searching_input);
        searchInput.setOnEditorActionListener(this);

        ListView historyListView = (ListView) findViewById(R.id.search_record_list);
        // History must be loaded before the adapter is built, because the adapter is given
        // historyList.
        loadHistory();
        historyAdapter = new SearchHistoryAdapter(historyList);
        historyListView.setAdapter(historyAdapter);

        historyListView.setOnItemClickListener(this);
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
                clearHistory();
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

        initViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(searchInput.getEditableText().toString());
        }
        // Returning false leaves the editor event unconsumed, so default handling still runs.
        return false;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyWord = (String) parent.getAdapter().getItem(position);
        // Empty history entries are not searched.
        if (!StringUtils.isEmpty(keyWord)) {
            search(keyWord);
        }
    }
}
