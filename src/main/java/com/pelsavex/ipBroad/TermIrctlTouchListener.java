/*
 * Gives the remote-control buttons built from termInfo.mUiDescFile a press effect and sends their
 * codes. On ACTION_DOWN it finds the button whose layout is the touched view and switches it to
 * that style's pressed background. It also moves the image and text one pixel right and down,
 * shows the pressed bitmap and text color, vibrates for 100 ms and sends the code. ACTION_UP or
 * ACTION_CANCEL undoes those changes. Both paths need TermStatusAct.deviceIndex and termIndex to
 * be something other than -1.
 */
package com.pelsavex.ipBroad;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

final class TermIrctlTouchListener implements View.OnTouchListener
{
    final TermIrctlAct activity;
    TermIrctlTouchListener(TermIrctlAct activity) {
        this.activity = activity;
    }
    public final boolean onTouch(View v, MotionEvent e) {
        int i;
        UiButton b = null;
        // Events other than down, up and cancel, such as moves, match no case and change nothing.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (TermStatusAct.deviceIndex != -1 && TermStatusAct.termIndex != -1) {
                    // This is a linear search by view identity; if no button's layout is v, b
                    // stays null and the press does nothing.
                    for (i = 0; i < activity.termInfo.mUiDescFile.buttonCount; i++) {
                        if (activity.termInfo.mUiDescFile.buttons[i].layout == v){
                            b = activity.termInfo.mUiDescFile.buttons[i];
                            break;
                        }
                    }
                    if (b != null) {
                        // Only styles 0 to 3 have pressed backgrounds; any other style keeps its
                        // current background.
                        switch (b.style) {
                            case 0:
                                b.layout.setBackgroundResource(R.drawable.btn_00_d);
                                break;
                            case 1:
                                b.layout.setBackgroundResource(R.drawable.btn_01_d);
                                break;
                            case 2:
                                b.layout.setBackgroundResource(R.drawable.btn_02_d);
                                break;
                            case 3:
                                b.layout.setBackgroundResource(R.drawable.btn_03_d);
                                break;
                        }
                        if (b.imageView != null) {
                            AbsoluteLayout.LayoutParams ps = (AbsoluteLayout.LayoutParams)b.imageView.getLayoutParams();
                            // The release branch undoes this shift with a decrement; for example,
                            // x of 10 becomes 11 while pressed and 10 again afterwards.
                            ps.x++; ps.y++;
                            b.imageView.setLayoutParams(ps);
                            b.imageView.setImageBitmap(b.pressedImage);
                        }
                        if (b.textView != null){
                            AbsoluteLayout.LayoutParams ps = (AbsoluteLayout.LayoutParams)b.textView.getLayoutParams();
                            ps.x++; ps.y++;
                            b.textView.setLayoutParams(ps);
                            b.textView.setTextColor(0xFF9CE000);
                        }
                        // The vibration is requested for 100 ms and cancelled on release, so a
                        // short tap may stop it sooner.
                        activity.vibrator.vibrate(100);
                        // The selected device's handle addresses the request. The code is sent
                        // once per press, on down only.
                        MainAct.instance.JniRequestSendTermIrCtl(MainAct.instance.apList[TermStatusAct.deviceIndex].handle,TermStatusAct.termIndex,b.code);
                    }
                }
                break;
            // Release or cancel never sends anything; it only cancels the vibration and restores
            // the normal look that a press changed.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.vibrator.cancel();
                // The button is looked up again because the local b starts as null on every call.
                for (i = 0; i < activity.termInfo.mUiDescFile.buttonCount; i++)
                {
                    if (activity.termInfo.mUiDescFile.buttons[i].layout == v){
                        b = activity.termInfo.mUiDescFile.buttons[i];
                        break;
                    }
                }
                // Here the lookup runs before the selection check, unlike the down branch, but the
                // restore still needs both indices set.
                if (b != null && TermStatusAct.deviceIndex != -1 && TermStatusAct.termIndex != -1)
                {
                    switch (b.style)
                    {
                        case 0:
                            b.layout.setBackgroundResource(R.drawable.btn_00_u);
                            break;
                        case 1:
                            b.layout.setBackgroundResource(R.drawable.btn_01_u);
                            break;
                        case 2:
                            b.layout.setBackgroundResource(R.drawable.btn_02_u);
                            break;
                        case 3:
                            b.layout.setBackgroundResource(R.drawable.btn_03_u);
                            break;
                    }
                    if (b.imageView != null)
                    {
                        AbsoluteLayout.LayoutParams ps = (AbsoluteLayout.LayoutParams)b.imageView.getLayoutParams();
                        ps.x--; ps.y--;
                        b.imageView.setLayoutParams(ps);
                        b.imageView.setImageBitmap(b.normalImage);
                    }
                    if (b.textView != null)
                    {
                        AbsoluteLayout.LayoutParams ps = (AbsoluteLayout.LayoutParams)b.textView.getLayoutParams();
                        ps.x--; ps.y--;
                        b.textView.setLayoutParams(ps);
                        b.textView.setTextColor(0xFFFFFFFF);
                    }
                }
                break;
        }
        // Returning true, even for an unmatched view, keeps this listener receiving the later
        // events of the same gesture, which is how the release reaches the restore branch.
        return true;
    }
}
