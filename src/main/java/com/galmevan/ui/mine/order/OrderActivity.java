/*
 * Hosts a five-tab order screen in which each tab shows its own fragment in one shared container.
 * The launching intent's "whichOrder" extra picks the starting tab: "1" to "4" map to all, pay,
 * ship and receive, and any other value opens the failed-delivery tab. Taps on a tab go through
 * the same selected method. selected marks only the matching tab and calls initFragment, which
 * uses a single transaction to hide every existing fragment, create and add the chosen one on
 * first use, and show it. onAttachFragment refills the fragment fields from fragments the manager
 * attaches, so those instances are reused rather than added again.
 */
package com.galmevan.ui.mine.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.ui.mine.order.fragment.AllFragment;
import com.galmevan.ui.mine.order.fragment.FailFragment;
import com.galmevan.ui.mine.order.fragment.PayFragment;
import com.galmevan.ui.mine.order.fragment.ReceiveFragment;
import com.galmevan.ui.mine.order.fragment.ShipFragment;

import java.util.List;

/**
 * @describe: 订单页面
 */
public class OrderActivity extends BasePresenterActivity {

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;

    /**
     * The five tab containers, in the same order as the fragment cases below; selected walks this
     * list and matches each tab by id.
     */
    @BindViews({R.id.ll_all_order, R.id.ll_pay_order, R.id.ll_ship_order, R.id.ll_receive_order, R.id.ll_fali_order})
    List<LinearLayout> linearLayout;

    private String whichOrder;
    /**
     * Each fragment field is null until its tab is first shown or a matching fragment is attached;
     * a non-null field means the fragment sits in the container and is hidden when another tab is
     * chosen.
     */
    private FailFragment failFragment;
    private AllFragment allFragment;
    private PayFragment payFragment;
    private ReceiveFragment receiveFragment;
    private ShipFragment shipFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {

        whichOrder = getIntent().getStringExtra("whichOrder");
        // Compared by string value; for example "3" selects ll_ship_order, and "5", "0" or any
        // other value falls through to ll_fali_order.
        if (whichOrder.equals("1")) {
            selected(R.id.ll_all_order);
        } else if (whichOrder.equals("2")) {
            selected(R.id.ll_pay_order);
        } else if (whichOrder.equals("3")) {
            selected(R.id.ll_ship_order);
        } else if (whichOrder.equals("4")) {
            selected(R.id.ll_receive_order);
        } else {
            selected(R.id.ll_fali_order);
        }

        top_title.setText("订单信息");
        top_back.setOnClickListener(v -> {
            finish();
        });
    }


    /**
     * Each case passes its own id on to selected, so every tab routes to itself; the default
     * branch is never reached for these five ids.
     */
    @OnClick({R.id.ll_all_order, R.id.ll_pay_order, R.id.ll_ship_order, R.id.ll_receive_order, R.id.ll_fali_order})
    public void onItemClick(View view) {
        switch (view.getId()) {
            //全部
            case R.id.ll_all_order:
                selected(R.id.ll_all_order);
                break;
            //待付款
            case R.id.ll_pay_order:
                selected(R.id.ll_pay_order);
                break;
            //待发货
            case R.id.ll_ship_order:
                selected(R.id.ll_ship_order);
                break;
            //待收货
            case R.id.ll_receive_order:
                selected(R.id.ll_receive_order);
                break;
            //配送失败
            case R.id.ll_fali_order:
                selected(R.id.ll_fali_order);
                break;
            default:
                break;
        }
    }


    /**
     * Visits all five tabs: only the tab whose id equals id is marked selected and loads its
     * fragment. An id that matches no tab just deselects all of them, and no fragment is changed.
     */
    public void selected(int id) {
        for (LinearLayout tab : linearLayout) {
            if (tab.getId() == id) {
                tab.setSelected(true);
                initFragment(id);
            } else {
                tab.setSelected(false);
            }

        }
    }

    //Fragment初始化
    public void initFragment(int id) {
        // One transaction per switch, so hiding the old fragment and showing the new one take
        // effect together.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides everything first, so that after the show below only the chosen fragment is
        // visible.
        hideFragments(fragmentTransaction);
        switch (id) {
            //全部
            case R.id.ll_all_order:
                // Created and added only once; later visits just show the stored instance, which
                // keeps its state.
                if (allFragment == null) {
                    allFragment = AllFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, allFragment);
                }
                fragmentTransaction.show(allFragment);
                break;

            //待付款
            case R.id.ll_pay_order:
                if (payFragment == null) {
                    payFragment = PayFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, payFragment);
                }
                fragmentTransaction.show(payFragment);
                break;

            //待发货
            case R.id.ll_ship_order:
                if (shipFragment == null) {
                    shipFragment = ShipFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, shipFragment);
                }
                fragmentTransaction.show(shipFragment);
                break;

            //待收货
            case R.id.ll_receive_order:
                if (receiveFragment == null) {
                    receiveFragment = ReceiveFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, receiveFragment);
                }
                fragmentTransaction.show(receiveFragment);
                break;

            //配送失败
            case R.id.ll_fali_order:
                if (failFragment == null) {
                    failFragment = FailFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, failFragment);
                }
                fragmentTransaction.show(failFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity has saved
        // its state, though such a change is not kept if that saved state is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Hides only fragments that already exist; null fields are skipped because they were never
     * added.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        if (allFragment != null) {
            fragmentTransaction.hide(allFragment);
        }

        if (payFragment != null) {
            fragmentTransaction.hide(payFragment);
        }

        if (shipFragment != null) {
            fragmentTransaction.hide(shipFragment);
        }

        if (receiveFragment != null) {
            fragmentTransaction.hide(receiveFragment);
        }

        if (failFragment != null) {
            fragmentTransaction.hide(failFragment);
        }
    }

    /**
     * Runs for each fragment attached to this activity, including ones the fragment manager
     * recreates. It fills only empty fields, so instances already created by initFragment are not
     * replaced. Matching is by class, so each field takes the first fragment of its type.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (allFragment == null && fragment instanceof AllFragment) {
            allFragment = (AllFragment) fragment;
        }

        if (payFragment == null && fragment instanceof PayFragment) {
            payFragment = (PayFragment) fragment;
        }

        if (shipFragment == null && fragment instanceof ShipFragment) {
            shipFragment = (ShipFragment) fragment;
        }

        if (receiveFragment == null && fragment instanceof ReceiveFragment) {
            receiveFragment = (ReceiveFragment) fragment;
        }

        if (failFragment == null && fragment instanceof FailFragment) {
            failFragment = (FailFragment) fragment;
        }

    }

}
