/*
 * Hosts five bottom tabs that swap fragments inside one container. Startup, a tab tap and a
 * LogoutEvent all go through selected(), which marks the matching tab and calls initFragment.
 * initFragment hides every existing fragment, creates the chosen one on first use and shows it.
 * The profit and mine tabs need a login and otherwise open LoginActivity. Intent data is passed to
 * HomeDispatcherDelegate, and the back key needs two presses within two seconds to exit.
 */
package com.galmevan.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.OnClick;

import com.galmevan.HomeDispatcherDelegate;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.home.CategorTemporaryFragment;
import com.galmevan.ui.home.HomeFragment;
import com.galmevan.ui.home.LotsFragment;
import com.galmevan.ui.home.MineFragment;
import com.galmevan.ui.home.ProfitFragment;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePresenterActivity implements IEventBus {
    /**
     * selected() walks this list to set each tab's selected state against the chosen id.
     */
    @BindViews(value = {
            R.id.main_home,
            R.id.main_lots,
            R.id.main_shopping,
            R.id.main_profit,
            R.id.main_mine, })
    List<LinearLayout> linearLayout;

    /**
     * Each fragment field is created on its first selection, or restored by onAttachFragment, and
     * reused afterwards.
     */
    private HomeFragment homeFragment;
    private LotsFragment lotsFragment;
    private CategorTemporaryFragment shopFragment;
    private ProfitFragment profitFragment;
    private MineFragment mineFragment;
    private long mExitTime;

    /**
     * With CLEAR_TOP, if MainActivity is already in the task, the activities above it are closed.
     */
    public static void openSingleTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Home is selected before any intent data is dispatched, so the dispatcher runs with the
        // home tab already shown.
        selected(R.id.main_home);
        initData();
    }

    private void initData() {
        // Dispatch happens only when the launching intent carries data. Failures are logged rather
        // than rethrown, so the activity still finishes starting.
        if (getIntent().getData() != null) {
            try {
                new HomeDispatcherDelegate(getIntent().getData()).dispatcher(this);
            } catch (Throwable e) {
                Log.e(TAG, "error", e);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Every new intent is passed on, with or without data, and any Throwable from the
            // dispatcher is caught and logged.
            new HomeDispatcherDelegate(intent.getData()).dispatcher(this);
        } catch (Throwable e) {
            Log.e(TAG, "error", e);
        }
    }
    @OnClick({R.id.main_home, R.id.main_lots, R.id.main_shopping, R.id.main_profit, R.id.main_mine})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.main_home:
                selected(R.id.main_home);
                break;
            case R.id.main_lots:
                selected(R.id.main_lots);
                break;
            case R.id.main_shopping:
                selected(R.id.main_shopping);
                break;
            case R.id.main_profit:
                // Without a login the tab isn't selected, so the current tab stays highlighted
                // while LoginActivity opens.
                if (FastData.isLogin()) {
                    selected(R.id.main_profit);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.main_mine:
                if (FastData.isLogin()) {
                    selected(R.id.main_mine);

                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(LogoutEvent event) {
        // Check values 0 to 4 map to the tabs in the same order as onItemClick, and any other
        // value does nothing. For example, check 3 selects profit only when logged in, and
        // otherwise opens LoginActivity.
        switch (event.getCheck()) {
            case 0:
                selected(R.id.main_home);
                break;
            case 1:
                selected(R.id.main_lots);
                break;
            case 2:
                selected(R.id.main_shopping);
                break;
            case 3:
                if (FastData.isLogin()) {
                    selected(R.id.main_profit);
                } else {
                    LoginActivity.open(getCurrentActivity());
                }
                break;
            case 4:
                if (FastData.isLogin()) {
                    selected(R.id.main_mine);
                } else {
                    LoginActivity.open(getCurrentActivity());
                }
                break;

        }
    }

    public void selected(int id) {
        // Only the tab whose id matches is marked selected and has its fragment shown. If no tab
        // matches, all are cleared and the fragments are left unchanged.
        for (LinearLayout view : linearLayout) {
            if (view.getId() == id) {
                view.setSelected(true);
                initFragment(id);
            } else {
                view.setSelected(false);
            }
        }
    }

    public void initFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first means only the fragment shown below stays visible
        // after the commit.
        hideFragments(transaction);
        switch (id) {
            case R.id.main_home:

                // Added only once; later selections reuse the same instance and just show it.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.fragment_container, homeFragment);
                }
                transaction.show(homeFragment);
                break;
            case R.id.main_lots:
                if (lotsFragment == null) {
                    lotsFragment = LotsFragment.newInstance();
                    transaction.add(R.id.fragment_container, lotsFragment);
                }
                transaction.show(lotsFragment);
                break;
            case R.id.main_shopping:
                if (shopFragment == null) {
                    shopFragment = CategorTemporaryFragment.newInstance();
                    transaction.add(R.id.fragment_container, shopFragment);
                }
                transaction.show(shopFragment);
                break;
            case R.id.main_profit:
                if (profitFragment == null) {
                    profitFragment = ProfitFragment.newInstance();
                    transaction.add(R.id.fragment_container, profitFragment);
                }
                transaction.show(profitFragment);
                break;
            case R.id.main_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.fragment_container, mineFragment);
                }
                transaction.show(mineFragment);
                break;

        }
        // Allows the commit after onSaveInstanceState, where commit() would throw; the change may
        // then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (lotsFragment != null) {
            transaction.hide(lotsFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (profitFragment != null) {
            transaction.hide(profitFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation, the fragment manager re-attaches the fragments it restored. Capturing
        // them here keeps initFragment from adding a second copy of each one.
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (lotsFragment == null && fragment instanceof LotsFragment) {
            lotsFragment = (LotsFragment) fragment;
        }
        if (shopFragment == null && fragment instanceof CategorTemporaryFragment) {
            shopFragment = (CategorTemporaryFragment) fragment;
        }
        if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
        if (profitFragment == null && fragment instanceof ProfitFragment) {
            profitFragment = (ProfitFragment) fragment;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press more than 2000 ms after the last stamped press only shows a toast and
            // stamps the time, while a press within 2000 ms ends the process. mExitTime starts at
            // 0, so the first press always shows the toast.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtil.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes every back press, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
