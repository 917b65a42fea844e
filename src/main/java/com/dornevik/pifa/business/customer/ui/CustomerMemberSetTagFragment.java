/*
 * Edits one customer's tags. initData reads the customer, fills the edit group with its current
 * tag names and requests the full tag list. Tapping a tag in the full group adds it to the edit
 * group, and add and remove events keep selectedTags in step. save() sends the selected names to
 * the server, or clears the tags directly when none are selected.
 */
package com.dornevik.pifa.business.customer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.business.customer.model.CustomerTag;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.StringUtils;
import com.dornevik.pifa.medium.view.tagview.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomerMemberSetTagFragment extends BaseFragment implements TagGroup.OnTagChangeListener, TagGroup.OnTagClickListener {

    @Bind(R.id.customer_edit_tg_group)
    TagGroup mCustomerEditTagGroup;
    @Bind(R.id.customer_all_tag_group)
    TagGroup mCustomerAllTagGroup;

    List<CustomerTag> tagList;
    /**
     * These are tag names rather than ids. It is the list that submitTags sends.
     */
    private List<String> selectedTags;

    private String customerId;

    int tagSource = 1;
    boolean isLoaded = false;

    public static CustomerMemberSetTagFragment newInstance() {
        return new CustomerMemberSetTagFragment();
    }

    private List<String> extractTagNames(List<CustomerTag> tagList) {
        List<String> strTags = new ArrayList<>();
        for (CustomerTag tag : tagList) {
            strTags.add(tag.getName());
        }
        return strTags;
    }

    private void loadTags(int source) {
        CustomerApi.getTagList(activity, source, new TagListCallback(this));
    }

    /**
     * Joins the ids with commas, for example ids 7 and 9 give "7,9". A null or empty list gives
     * "", which is sent unchanged to update the customer's tags. The list is also handed to
     * SaveTagsCallback.
     */
    private void saveTags(final ArrayList<CustomerTag> tagList) {
        String tagIds = "";
        if (tagList != null && !tagList.isEmpty()) {
            int count = tagList.size();
            for (int i = 0; i < count; i++) {
                CustomerTag tag = tagList.get(i);
                tagIds += tag.getId();
                if (i < count - 1) {
                    tagIds += ",";
                }
            }
        }
        CustomerApi.updateCustomerTags(activity, customerId, tagIds, new SaveTagsCallback(this, tagList));
    }

    private void submitTags() {
        int count = selectedTags.size();
        String strTagNames = "";
        for (int i = 0; i < count; i++) {
            String tag = selectedTags.get(i);
            // Commas inside a name become full-width commas, so they cannot split the comma-joined
            // list. For example, names "a,b" and "c" give "a，b,c".
            strTagNames += tag.replaceAll(",", "，");
            if (i < count - 1) {
                strTagNames += ",";
            }
        }
        // With nothing selected, the add request is skipped and the customer's tags are replaced
        // with an empty id list.
        if (StringUtils.isEmpty(strTagNames)) {
            saveTags(null);
        } else {
            CustomerApi.addCustomerTags(activity, strTagNames, new SubmitTagsCallback(this));
        }
    }

    @Override
    public void onTagAdded(TagGroup tagGroup, String tag) {
        selectedTags.add(tag);
    }

    @Override
    public void onAllTagClicked(String tag) {
        mCustomerEditTagGroup.addTag(tag);
    }

    @Override
    public void onTagRemoved(TagGroup tagGroup, String tag) {

        selectedTags.remove(tag);
    }

    @Override
    public void initData() {
        super.initData();

        Customer customer = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = (Customer) bundle.getSerializable("customer_member");
        }

        // Without a customer there is no id to save against, so the hosting activity is closed.
        if (customer != null) {
            customerId = customer.getId();

            tagList = new ArrayList<>();
            selectedTags = new ArrayList<>();

            //选中状态的标签
            selectedTags = extractTagNames(customer.getTags());
            //初始化标签组，并更新选中标签
            mCustomerEditTagGroup.setTags(selectedTags);
            mCustomerEditTagGroup.setTagDistinct(true);
            mCustomerEditTagGroup.setOnTagChangeListener(this);
            mCustomerAllTagGroup.setOnTagClickListener(this);

            //加载所有标签
            loadTags(tagSource);
        } else {
            activity.finish();
        }
    }

    public void save() {
        submitTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_member_set_tag, null);
    }

    @Override
    public void onLazyLoad() {
    }


}
