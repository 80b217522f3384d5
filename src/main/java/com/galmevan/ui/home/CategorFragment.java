/*
 * Category screen with a list of first-level categories on the left and a three-column grid on the
 * right, holding the selected category's second-level titles and third-level names. initView wires
 * both lists and their click listeners, then initData posts an empty JSON object to findMenu,
 * fills the left adapter and selects index 0. Tapping a left item passes its tagged index to
 * loadSubCategories, which moves the selection flag and rebuilds the grid. A grid name opens
 * CategorActivity with "2" plus its id and name; the search box opens it with "1", an empty id and
 * the typed text.
 */
package com.galmevan.ui.home;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.classify.activity.CategorActivity;
import com.galmevan.ui.classify.adapter.CategoryAdapter;
import com.galmevan.ui.classify.adapter.SubCategoriesAdapter;
import com.galmevan.ui.classify.bean.CategoryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CategorFragment extends BasePresenterFragment implements TextView.OnEditorActionListener{
 //继承BasePresenterFragment

    @BindView(R.id.fragment_container_lins)
    ConstraintLayout fragment_container_lins;
    @BindView(R.id.tool_bar)
    FrameLayout toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.right_content)
    PullRefreshView rightContent;
    @BindView(R.id.status_view)
    TStatusView statusView;
    @BindView(R.id.main_search)
    EditText main_search;
    Unbinder unbinder;

    private CategoryAdapter adapter;
    private SubCategoriesAdapter rightAdapter;
    /**
     * Index of the left item last marked selected; it starts at 0 so that the first load from
     * initData selects the first item.
     */
    private int lastSelectedPosition = 0;

    public static CategorFragment newInstance() {
        CategorFragment fragment = new CategorFragment();
        return fragment;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        main_search.setOnEditorActionListener(this);

        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        rightAdapter = new SubCategoriesAdapter();
        rightContent.getRecyclerView().setHasFixedSize(true);
        // The adapter and the GridLayoutManager both use 3 columns, and the adapter's
        // SpanSizeLookup lets each Epoxy model decide how many of those columns it takes.
        rightAdapter.setSpanCount(3);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(rightAdapter.getSpanSizeLookup());
        rightContent.setLayoutManager(gridLayoutManager);
        rightContent.setAdapter(rightAdapter);
        rightContent.getRecyclerView().setBackgroundResource(R.color.white);

        // The menu response is handled through the main-thread scheduler, so the grid listener set
        // below is already in place when loadSubCategories builds name models from it.
        initData();

//点击事件 改变一级列表的选择状态
        adapter.setOnClickListener(v -> {

            try {
                // A view without an integer tag_index fails to unbox, and an index past the list
                // end fails inside loadSubCategories; both are caught and logged instead of
                // crashing.
                int index = (int) v.getTag(R.string.tag_index);

                loadSubCategories(index);

            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        });
//点击事件
        rightAdapter.setCategoryOnClickListener(v -> {
            // Name views carry their third-level entry under tag_obj and its second-level parent
            // under tag_ex; if either is absent, the tap does nothing.
            CategoryBean.Data.Child.Child3 data = (CategoryBean.Data.Child.Child3) v.getTag(R.string.tag_obj);
            CategoryBean.Data.Child secondLevelCategory = (CategoryBean.Data.Child) v.getTag(R.string.tag_ex);

            if (data != null && secondLevelCategory != null) {
                CategorActivity.open(getActivity(), "2", data.id, data.getName());
            }
        });
    }
    public void initData(){
        JSONObject requestData = new JSONObject();
        // The request body is the empty JSON object "{}" sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestData.toString());

        Api.getInstanceGson().findMenu(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // code is compared as a string; a null code throws inside the subscriber and,
                    // like a network error, ends in the error toast.
                    if (response.code.equals("200")){
                        // Items are appended to the existing list, and the first one is then
                        // selected so the grid fills without a tap.
                        adapter.getList().addAll(response.data);
                        adapter.notifyDataSetChanged();
                        //选择第一个tab
                        if (!response.data.isEmpty()) {
                            loadSubCategories(0);
                        }

                        ToastUtil.show(response.msg);
                    }else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> ToastUtil.show("网络异常，请稍后重试"));
    }


    private void loadSubCategories(int selectedIndex) {
        // An index beyond the list throws here, before the size checks below can return.
        adapter.getList().get(selectedIndex).setSelected(true);
        // If the list has shrunk below the old selection, the method returns with the new item
        // flagged and the old flag left as it was.
        if (adapter.getList().size() <= lastSelectedPosition) {
            return;
        }

        if (adapter.getList().size() <= selectedIndex) {
            return;
        }

        // Example: with lastSelectedPosition 0 and a tap on index 2, item 0 is unflagged, item 2
        // is flagged, lastSelectedPosition becomes 2, and the grid is rebuilt from item 2's
        // children.
        adapter.getList().get(lastSelectedPosition).setSelected(false);
        adapter.getList().get(selectedIndex).setSelected(true);

        adapter.notifyDataSetChanged();

        // Clicking the tab that is already selected does not reload, except at index 0, so the
        // first load from initData still goes through when lastSelectedPosition is 0.
        if (lastSelectedPosition == selectedIndex && lastSelectedPosition != 0) {
            return;
        }

        lastSelectedPosition = selectedIndex;

        CategoryBean.Data cBean = adapter.getList().get(lastSelectedPosition);

        List<CategoryBean.Data.Child> child = cBean.getChild();

        loadSubCategoriesData(child);
    }

    private void loadSubCategoriesData(List<CategoryBean.Data.Child> child) {

        // Clearing before adding replaces the grid contents instead of appending to the previous
        // category's models.
        rightAdapter.clear();
        rightAdapter.add(child);
        rightAdapter.notifyDataSetChanged();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Runs for any editor action and for a hardware Enter's key down (not its key up), and
        // returns true so the keyboard action is consumed.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // The text is passed as typed, so an empty box still opens the search.
        CategorActivity.open(getActivity(),"1","", textView.getText().toString());
        return true;
    }
}
