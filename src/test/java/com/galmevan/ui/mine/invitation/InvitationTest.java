/*
 * Walks from login through the mine tab to the invitation screen, then checks what it shows and
 * how it shares. The referral code returned by login builds the expected register link. The screen
 * must show that code and the masked phone, and its QR image is decoded with ZXing back to text
 * that must equal the link. Sharing must start a chooser whose wrapped intent's text holds the
 * invite line and the link, first ending in a success toast and then, once Robolectric refuses
 * unresolvable intents, in a failure toast.
 */
package com.galmevan.ui.mine.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.ui.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Invitation from the mine tab: my referral code, the QR code of the register link, and sharing
 * the link through the share stand-in.
 */
public class InvitationTest extends AccountAppTest {

    @Test
    public void showsCodeAndQrCodeAndShares() throws Exception {
        String code = loginAs("13800000070").referralCode;
        String link = "http://m.auction.example/h5/register.html?id=" + code;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_mine));
        // The mine tab fills the user's name asynchronously; waiting for the masked phone, first
        // three and last four digits, makes sure the invitation row is tapped only after the data
        // has loaded.
        waitUntil(() -> "138****0070".equals(text(main, R.id.mine_text_name)));
        tap(main.findViewById(R.id.lin_mine_tjyl));
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, started(main)).setup().get();
        assertEquals(code, text(invitation, R.id.textView88));
        assertEquals("138****0070", text(invitation, R.id.tv_invitation_name));

        Bitmap qr = ((BitmapDrawable) ((ImageView) invitation.findViewById(R.id.image_invitation)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // With the stride equal to the width, getPixels fills the array row by row, which is the
        // layout RGBLuminanceSource reads.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        tap(invitation.findViewById(R.id.btn_invitation));
        Intent chooser = started(invitation);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Both the masked inviter name with the invite line and the full register link must appear
        // in the shared text.
        assertTrue(shared.contains("138****0070邀请你来玩趣拍。拍中省钱,不中赚钱！") && shared.contains(link));
        waitForToast("分享成功");

        // With no app to take the share, the stand-in reports an error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent, so this second tap cannot start the share.
        tap(invitation.findViewById(R.id.btn_invitation));
        waitForToast("分享失败");
    }
}
