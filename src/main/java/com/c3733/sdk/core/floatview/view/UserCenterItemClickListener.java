/*
 * Routes taps on UserCenterView's settings list by the id the list reports. Ids 2, 4 and 5 open
 * NicknameEditPage, PhoneBindPage and ChangePasswordView, and id 3 opens IdentityVerifyPage unless
 * realNameStatus is 1 or 2. Id 7 calls callback.openConsumeRecords. Any page it opens is stored in
 * userCenter.subPage, where the view's back-key handling finds it, and the view is registered as
 * that page's refresh callback.
 */
package com.c3733.sdk.core.floatview.view;

import android.view.View;
import android.widget.AdapterView;

import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.floatview.dialog.ChangePasswordView;
import com.c3733.sdk.core.floatview.dialog.IdentityVerifyPage;
import com.c3733.sdk.core.floatview.dialog.NicknameEditPage;
import com.c3733.sdk.core.floatview.dialog.PhoneBindPage;
import com.c3733.sdk.core.util.Toast;

final class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    private UserCenterView userCenter;

    UserCenterItemClickListener(UserCenterView userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any id without a case, such as 1 or 6, takes no action here.
        switch ((int) id) {
        case 2:
            userCenter.subPage = new NicknameEditPage(userCenter.getContext());
            userCenter.subPage.show();
            break;
        case 3:
            // Status 1 and 2 only show a toast; any other value opens the verification page.
            switch (UserInfo2.getInstance().realNameStatus) {
            case 1:
                Toast.show("审核中");
                break;
            case 2:
                Toast.show("已认证");
                break;
            default:
                userCenter.subPage = new IdentityVerifyPage(userCenter.getContext());
                userCenter.subPage.show();
                break;
            }
            break;
        case 4:
            userCenter.subPage = new PhoneBindPage(userCenter.getContext());
            userCenter.subPage.show();
            break;
        case 5:
            userCenter.subPage = new ChangePasswordView(userCenter.getContext(), userCenter);
            userCenter.subPage.show();
            break;
        case 7:
            userCenter.callback.openConsumeRecords();
            break;
        }
        // This also runs when no page was opened; then it registers the view again on any sub page
        // still stored from an earlier tap.
        if (userCenter.subPage != null) {
            userCenter.subPage.setRefreshCallback(userCenter);
        }
    }
}
