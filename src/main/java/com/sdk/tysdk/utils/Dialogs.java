/*
 * Builds and shows the SDK's dialogs and popups: logout, the login and registration chain,
 * real-name checks, payment passwords, update prompts, notices, agreements and the floating-window
 * menu. Most methods follow one pattern: build a CommonDialog from a layout in Ry, look up its
 * views, attach click listeners that dismiss and forward to a caller's callback, then show it. The
 * login chain starts at the public showlogin, which leads to showlogining, showPhoneRegiste or
 * showPwdRegisterDialog, and failures lead back to showlogin. The static sDialogs and popupWindows
 * lists hold the current flow's windows, and cleanDialog, called at the start of most flow
 * methods, dismisses and empties them so a new flow replaces the old one. Views are built on the
 * calling thread, so callers need the main thread; handler and network callbacks return to it
 * through runOnUiThread or main-looper Handlers.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.adapter.UpdateListAdapter;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.OnkeyUser;
import com.sdk.tysdk.bean.PwdRegisterBean;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.handle.FloatLayoutHandler;
import com.sdk.tysdk.handle.ForgetHandler;
import com.sdk.tysdk.handle.LoginHandler;
import com.sdk.tysdk.handle.LoginingHandler;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.RealNameHandler;
import com.sdk.tysdk.handle.RealNameSkipHandler;
import com.sdk.tysdk.handle.RegisterHandler;
import com.sdk.tysdk.handle.WebHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NoSecretPayCallBack;
import com.sdk.tysdk.interfaces.OnLoginAuthListener;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.interfaces.OnSwitchTrumpetListener;
import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.interfaces.RealNameCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.RealNameTipListener;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.HttpTextView;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.ui.view.PasswordEditText;
import com.sdk.tysdk.ui.view.SlideShowView;
import com.tygrm.sdk.TYRUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dialogs
{

    private static final String TAG = "Dialogs";
    /**
     * Listener stored by the public showlogin. showLoginAccount has no listener parameter, so it
     * reads this field, which keeps the value from the most recent showlogin call.
     */
    private static OnLoginListener onLoginListener;
    /**
     * Visibility state of the password field in the register dialog. It is static, so a new
     * register dialog's eye toggle starts from whatever value the previous dialog left.
     */
    static boolean showpwd;
    /**
     * Credentials most recently handed to showlogining; written there on every login attempt,
     * before the activity null check.
     */
    private static String accountName;
    private static String password;

    /**
     * Writes the static flag; the progress dialog's back action, login error and need-auth paths
     * set it to true before reopening the login dialog.
     */
    public static void setFlag(Boolean boole)
    {
        flag = boole;
    }

    private static boolean flag = true;

    /**
     * Shows a 280dp-wide exit dialog with a banner and five actions: close and "consider" only
     * dismiss; gift and community open SDK pages from the init data; logout dismisses and calls
     * onClickListener; the icon opens the SDK main view. A null activity logs and returns without
     * showing anything. The dialog is not added to sDialogs, so cleanDialog does not close it.
     */
    public static void showLogout(final Activity activity, final View.OnClickListener onClickListener)
    {
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = DimensionUtil.dip2px(activity, 280);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity)
                .setView(Ry.layout.tysdkn_logout_dialog)
                .setWidth(width).setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
                .create();
        SlideShowView banner = (SlideShowView) commonDialog.getView(Ry.id.tysdk_logout_banner);
        // The banner receives the activity through a public field before the dialog is shown, so
        // it has a context when it starts its slides.
        banner.mActivity = activity;
        commonDialog.getView(Ry.id.tysdkn_logout_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_consider_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_gife).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each action dismisses first, so the exit dialog is gone even when the init data
                // check below fails and nothing else opens.
                commonDialog.dismiss();
                if (TYAppService.sNewInitSdkBean != null)
                {
                    final List<NewInitSdkBean.IndexconfigBean> mindexconfigbean = TYAppService.sNewInitSdkBean.backconfig;
                    // This branch opens a page only when the init data holds at least one
                    // backconfig entry, although only mainitem is read afterwards; with no entries
                    // the tap just closes the dialog.
                    if (mindexconfigbean != null && mindexconfigbean.size() >= 1)
                    {
                        List<MainItemBean> mainitem = TYAppService.sNewInitSdkBean.mainitem;
                        // A null mainitem list means init data is incomplete, so the user gets a
                        // toast asking to log in again or check the network instead of a page.
                        if (mainitem == null)
                        {
                            AppUtils.show(activity, "尝试重新登录或检查网络！");
                            return;
                        }
                        // Every item is scanned and the index of the last item whose content
                        // equals the fixed label wins; with no match position stays 0. For
                        // example, items [A, label, B, label] give position 3, which TYActivity
                        // uses to choose its tab.
                        int position = 0;
                        for (int i = 0; i < mainitem.size(); i++)
                        {
                            if (mainitem.get(i).getContent().equals("当前游戏"))
                            {
                                position = i;
                            }
                        }
                        TYActivity.newInstance(activity, GiftCenterFra.TAG, CurrentGameFragment.TAG, "", position);
                    }
                }
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_commni).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                if (TYAppService.sNewInitSdkBean != null)
                {
                    List<NewInitSdkBean.IndexconfigBean> mindexconfigbean = TYAppService.sNewInitSdkBean.backconfig;
                    // Requires at least two backconfig entries because entry index 1 supplies the
                    // url and title; with only one entry the tap just closes the dialog.
                    if (mindexconfigbean != null && mindexconfigbean.size() >= 2)
                    {
                        NewInitSdkBean.IndexconfigBean indexconfigBean = mindexconfigbean.get(1);
                        TYActivity.newInstance(activity, indexconfigBean.httpurl, indexconfigBean.title);
                    }
                }
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_logout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                if (onClickListener != null)
                {
                    // The callback always receives a null view, so it must not read its argument.
                    onClickListener.onClick(null);
                }
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The icon reacts only when AppUtils.isOutPutLog() returns true; otherwise taps do
                // nothing and the dialog stays open. The main view opens only when a logged-in
                // user is recorded in TYAppService.tyuserinfo.
                if (AppUtils.isOutPutLog())
                {
                    commonDialog.dismiss();
                    if (TYAppService.tyuserinfo != null)
                    {
                        TYFactory.getTYApi().showSDKMainView(activity);
                    }
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Shows a result dialog with three texts and a success or failure icon; both the close view
     * and the third text dismiss it. A null activity returns silently. Appending "" to each text
     * turns a null argument into the literal text "null" rather than passing null to setText.
     */
    public static void showDialog(Activity activity, boolean isSuc, String text1, String text2, final String text3)
    {
        if (activity == null)
        {
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity)
                .setView(Ry.layout.tysdkn_show_dialog_dialog)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .create();
        commonDialog.getView(Ry.id.tysdkn_only_dialog_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });

        TextView tv1 = (TextView) commonDialog.getView(Ry.id.tysdkn_only_dialog_tv1);
        tv1.setText(text1 + "");
        TextView tv2 = (TextView) commonDialog.getView(Ry.id.tysdkn_only_dialog_tv2);
        tv2.setText(text2 + "");
        TextView tv3 = (TextView) commonDialog.getView(Ry.id.tysdkn_only_dialog_tv3);
        tv3.setText(text3 + "");
        tv3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        ImageView icon = (ImageView) commonDialog.getView(Ry.id.tysdkn_only_dialog_icon);
        // isSuc picks between the two drawables; the icon is set as the background, so the
        // layout's own image source, if any, stays underneath.
        if (isSuc)
        {
            icon.setBackgroundDrawable(activity.getResources().getDrawable(Ry.drawable.tysdkn_succ));
        }
        else
        {
            icon.setBackgroundDrawable(activity.getResources().getDrawable(Ry.drawable.tysdkn_fail));
        }
        commonDialog.show();
    }

    /**
     * Shows a code dialog: the top and click texts, the code itself, and a bottom action labelled
     * with bottom that dismisses and hands the code to AppUtils.showCopy. It uses the
     * tysdkn_dialog2 style and horizontal-only gravity, so vertical placement comes from the style
     * and window defaults.
     */
    public static void showDialog_code(final Activity activity, String top, String click, String bottom, final String code, final View.OnClickListener onClickListener)
    {
        if (activity == null)
        {
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_show_dialog_dialog_code)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER_HORIZONTAL)
                .create();
        commonDialog.getView(Ry.id.tysdkn_dialog_close_code).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The close view dismisses only when a listener was supplied; with a null listener
                // a tap on it does nothing and the dialog stays open, leaving the copy action as
                // the way out.
                if (onClickListener != null)
                {
                    commonDialog.dismiss();
                    onClickListener.onClick(null);
                }
            }
        });

        TextView tv1 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_tv1);
        tv1.setText(top + "");
        TextView tv2 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_tv2);
        tv2.setText(click + "");

        TextView codetv = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_code);
        codetv.setText(code + "");

        TextView copy = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_copy);
        copy.setText(bottom + "");
        copy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                // The code string captured from the arguments is copied, not the TextView's text,
                // so it is the exact value passed in, without the "" suffix handling.
                AppUtils.showCopy(activity, code);
            }
        });
        commonDialog.show();
    }

    /**
     * Shows the same code layout with none of its texts filled in and only the close view wired;
     * the texts keep whatever the layout defines. Unlike the other overload, gravity is fully
     * centered.
     */
    public static void showDialog_code(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_show_dialog_dialog_code)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .create();

        commonDialog.getView(Ry.id.tysdkn_dialog_close_code).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Uses a platform AlertDialog instead of CommonDialog: positive runs cameraListener, neutral
     * runs albumListener and negative only closes. Each button dismisses first, and the listeners
     * receive a null view.
     */
    public static void showChoosePhoto(Activity activity, String title, View.OnClickListener cameraListener,
                                       View.OnClickListener albumListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title + "")
                .setMessage("选择获取头像方式")
                .setPositiveButton("相机", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (cameraListener != null)
                        {
                            cameraListener.onClick(null);
                        }
                    }
                })
                .setNeutralButton("相册", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (albumListener != null)
                        {
                            albumListener.onClick(null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Asks whether to open the companion app through the given intent. Cancel only dismisses; the
     * go button checks the installed app's version code first. The window uses the
     * tysdkn_dialogWindowAnim animation style.
     */
    public static void showGoAPPDialog(Context activity, final Intent intent)
    {
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_dialog_go_app)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .showAnimation(Ry.style.tysdkn_dialogWindowAnim)
                .create();

        commonDialog.getView(Ry.id.tysdkn_tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });

        commonDialog.getView(Ry.id.tysdkn_tv_go_app).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When AppUtils.getTyAppVerCode reports a value below 2031 the intent is not
                // started: a toast explains and the dialog closes. For example 2030 shows the
                // toast; 2031 or higher starts the intent and then dismisses.
                if (AppUtils.getTyAppVerCode(activity) < 2031)
                {
                    AppUtils.show(activity, "您的天宇游app未升级至最新版或功能暂未开放");
                    commonDialog.dismiss();
                    return;
                }
                activity.startActivity(intent);
                commonDialog.dismiss();
            }
        });

        commonDialog.show();
    }

    /**
     * Rename dialog built on AlertDialog with a plain EditText prefilled with currentName; a null
     * currentName shows the text "null". Confirm trims the input and passes it on, and cancel has
     * a null listener, so it only closes.
     */
    public static void setNameDialog(final Activity activity, String currentName, final View.OnClickListener onClickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText edit = new EditText(activity);
        edit.setText(currentName + "");
        builder.setTitle("设置昵称").setView(edit).setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                String name = edit.getText().toString().trim();
                if (onClickListener != null)
                {
                    // View.OnClickListener has no slot for data, so a fresh, unattached View is
                    // created just to carry the trimmed name in its tag; callers read it with
                    // getTag().
                    View view = new View(activity);
                    view.setTag(name);
                    onClickListener.onClick(view);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Two-button AlertDialog whose labels fall back to fixed defaults when positive or negativ is
     * null or empty. Both buttons call the same listener and pass the label actually shown as the
     * tag, so the listener tells them apart by comparing tags. For example, positive null gives
     * the default confirm label as the positive tag. If both labels are equal the listener cannot
     * tell the buttons apart.
     */
    public static void showStatus(final Context activity, String title, final String positive, final String negativ, final View.OnClickListener onClickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("" + title).setPositiveButton(TextUtils.isEmpty(positive) ? "确认" : positive, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                if (onClickListener != null)
                {
                    View view = new View(activity);
                    view.setTag(TextUtils.isEmpty(positive) ? "确认" : positive);
                    onClickListener.onClick(view);
                }
            }
        }).setNegativeButton(TextUtils.isEmpty(negativ) ? "取消" : negativ, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                if (onClickListener != null)
                {
                    View view = new View(activity);
                    view.setTag(TextUtils.isEmpty(negativ) ? "取消" : negativ);
                    onClickListener.onClick(view);

                }
            }
        }).show();
    }


    /**
     * Warning dialog with a title, content text, a cancel view that only dismisses, and an ok view
     * labelled ok1 that dismisses and notifies the listener with a fresh View that has no tag.
     */
    public static void showWarnLyaout(final Context activity, String titlename, String currentName, String ok1,
                                      final View.OnClickListener onClickListener)
    {

        boolean isLand = AppUtils.isLand(activity);
        int hei = DimensionUtil.getHeight(activity);
        int wid = DimensionUtil.getWidth(activity);
        int will = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the screen height in landscape and of the screen width in portrait,
        // truncated to int. For example, if DimensionUtil.getHeight returns 1080 in landscape, the
        // width is (int)(1080 * 0.85) = 918 px. The WRAP_CONTENT assigned just above is always
        // replaced here.
        will = isLand ? (int) (hei * 0.85) : (int) (wid * 0.85);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_change_id_dialog).setWidth(will)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();

        TextView mtitle = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_warn_title);
        TextView content = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_warn_content);
        TextView cancel = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_warn_cancle);
        TextView ok = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_warn_sure);
        mtitle.setText(titlename);
        content.setText(currentName);
        ok.setText(ok1 + "");
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                if (onClickListener != null)
                {
                    View view = new View(activity);
                    onClickListener.onClick(view);
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Confirmation dialog for switching the secondary account, sized like showWarnLyaout. Each
     * button calls the listener first and dismisses afterwards, so the listener runs while the
     * dialog is still on screen.
     */
    public static void showTrumpetDialog(Context activity, final OnSwitchTrumpetListener trumpetListener)
    {
        boolean isLand = AppUtils.isLand(activity);
        int hei = DimensionUtil.getHeight(activity);
        int wid = DimensionUtil.getWidth(activity);
        int will = RelativeLayout.LayoutParams.WRAP_CONTENT;
        will = isLand ? (int) (hei * 0.85) : (int) (wid * 0.85);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity)
                .setView(Ry.layout.tysdkn_switch_trumpet_dialog)
                .setWidth(will)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();

        commonDialog.getView(Ry.id.tysdkn_dialog_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (trumpetListener != null)
                {
                    trumpetListener.cancel();
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_dialog_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (trumpetListener != null)
                {
                    trumpetListener.confirm();
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Shared, stateless filter attached to the name field in showAddidLyaout. It tests the whole
     * inserted source, not just start..end, and returns "" when any character falls in the
     * pattern's ranges, which drops the entire edit; returning null keeps the edit unchanged, as
     * the InputFilter contract defines. For example, pasting a long string with one matching
     * character inserts nothing.
     */
    static InputFilter inputFilter = new InputFilter()
    {
        // The first two ranges are written as UTF-16 surrogate pairs, so they match characters
        // outside the Basic Multilingual Plane through their high and low surrogates. The case
        // flags have no effect on these ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|" +
                        "[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find())
            {
                return "";
            }
            return null;
        }
    };

    /**
     * Single-line input dialog sized like showWarnLyaout that returns the trimmed text as the tag
     * of a fresh View. inputtype 1 selects numbers, 2 the cap-words flag and 3 plain text; any
     * other value keeps the layout's input type. A keyboard is requested after the dialog appears.
     */
    public static void showAddidLyaout(final Context activity, String titlename, String currentName, String hint, int inputtype,
                                       String ok1, final View.OnClickListener onClickListener)
    {

        boolean isLand = AppUtils.isLand(activity);
        int hei = DimensionUtil.getHeight(activity);
        int wid = DimensionUtil.getWidth(activity);
        int will = RelativeLayout.LayoutParams.WRAP_CONTENT;
        will = isLand ? (int) (hei * 0.85) : (int) (wid * 0.85);


        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_id_dialog)
                .setWidth(will)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
        final EditText edit = (EditText) commonDialog.getView(Ry.id.tysdkn_dialog_add_id_new_name);
        switch (inputtype)
        {
            case 1:
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                edit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case 3:
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Filters run in array order: the shared character filter, then a 12-character cap. They
        // are set before setText, and TextView.setText passes text through the filters, so the
        // prefilled name is also checked; one matching character empties it and longer names are
        // cut to 12.
        edit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
        edit.setText(currentName + "");
        edit.setHint(hint + "");
        edit.setFocusable(true);
        // The cursor is moved after the prefilled text only when a name was given; with no name
        // the field starts empty and shows the hint instead.
        if (!TextUtils.isEmpty(currentName) && currentName.length() > 0)
        {
            edit.setSelection(currentName.length());//将光标移至文字末尾
        }
        edit.setFocusableInTouchMode(true);


        final TextView cancel = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_id_cancle);
        final TextView ok = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_id_sure);

        TextView title = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_add_id_title);
        title.setText(titlename);

        ok.setText(ok1 + "");


        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the text is read; the EditText keeps its content
                // after dismissal, so the trimmed value is still intact.
                commonDialog.dismiss();
                String name = edit.getText().toString().trim();
                if (onClickListener != null)
                {
                    View view = new View(activity);
                    view.setTag(name);
                    onClickListener.onClick(view);
                }

            }
        });
        commonDialog.show();
        // Focus and the soft keyboard are requested 200 ms after show(), on the main looper, so
        // the dialog window is attached and focused first; asking the input method manager before
        // that point can leave the keyboard hidden.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                edit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                //弹出软键盘
                inputManager.showSoftInput(edit, 0);
            }
        }, 200);
    }

    /**
     * Full-width, top-anchored input dialog 300dp tall. It uses the same inputtype mapping, cursor
     * placement and delayed keyboard as showAddidLyaout but sets no input filters, so length and
     * characters are not restricted here. The result arrives as the tag of a fresh View.
     */
    public static void showInputLyaout(final Context activity, String currentName, String hint,
                                       int inputtype, String ok1, final View.OnClickListener onClickListener)
    {
        int height = DimensionUtil.dip2px(activity, 300);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_dialog_inputtext).setWidth(RelativeLayout.LayoutParams.MATCH_PARENT)
                .setHeight(height)
                .setGravity(Gravity.TOP)
                .create();
        EditText edit = (EditText) commonDialog.getView(Ry.id.tysdkn_dialog_input_et);
        switch (inputtype)
        {
            case 1:
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                edit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case 3:
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        edit.setText(currentName + "");
        edit.setHint(hint + "");
        edit.setFocusable(true);
        if (!TextUtils.isEmpty(currentName) && currentName.length() > 0)
        {
            edit.setSelection(currentName.length());//将光标移至文字末尾
        }
        edit.setFocusableInTouchMode(true);


        View cancel = commonDialog.getView(Ry.id.tysdkn_dialog_inputtext_nvi);
        TextView ok = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_inputtext_pos);
        ok.setText(ok1 + "");


        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                String name = edit.getText().toString().trim();
                if (onClickListener != null)
                {
                    View view = new View(activity);
                    view.setTag(name);
                    onClickListener.onClick(view);
                }

            }
        });
        commonDialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                edit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                //弹出软键盘
                inputManager.showSoftInput(edit, 0);
            }
        }, 200);
    }


    /**
     * Non-cancelable update prompt. content becomes the single row of an UpdateListAdapter list.
     * The update button dismisses and then calls update(); the skip button calls skip() and then
     * dismisses. A null activity returns without showing anything.
     */
    public static void showUpdata(Activity activity, int forceupdate, String content, final OnUpdateListener onClickListener)
    {
        if (activity == null)
        {
            return;
        }
        ArrayList<String> datas = new ArrayList<>();
        datas.add(content);
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity)
                .setView(Ry.layout.tysdkn_show_dialog_updata)
                .setWidth(width).setHeight(height).setCancelable(false).setGravity(Gravity.CENTER)
                .create();

        ListView listView = (ListView) commonDialog.getView(Ry.id.tysdkn_update_listview);
        listView.setAdapter(new UpdateListAdapter(activity, datas));

        commonDialog.getView(Ry.id.tysdkn_show_dialog_update_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                if (onClickListener != null)
                {
                    onClickListener.update();
                }
            }
        });
        // forceupdate == 1 hides the skip area, so the update button is the only way out of the
        // non-cancelable dialog; any other value, such as 0 or 2, shows the skip option.
        if (forceupdate == 1)
        {
            commonDialog.getView(Ry.id.tysdkn_show_dialog_update_pass).setVisibility(View.GONE);
        }
        else
        {
            commonDialog.getView(Ry.id.tysdkn_show_dialog_update_pass).setVisibility(View.VISIBLE);
        }
        commonDialog.getView(Ry.id.tysdkn_show_dialog_update_btn_pass).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onClickListener != null)
                {
                    onClickListener.skip();
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Payment password dialog, 230dp wide and centered. The pay button reads the PasswordEditText,
     * the no-password button hands off to forget(), and close dismisses before notifying close().
     * The auto-pay row toggles a shared flag and isGamePay picks the currency display.
     */
    public static void showTYPayPassDialog(final Context context, String money, boolean isGamePay, final PayPassCallBack callBack)
    {
        if (context == null)
        {
            Log.e(TAG, "showTYPayPassDialog: ac is null");
            return;
        }

        final CommonDialog commonDialog = new CommonDialog.Builder(context, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_dialog_typay_pass)
                .setWidth(DimensionUtil.dip2px(context, 230))
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
        //密码输入框
        final EditText pass = (EditText) commonDialog.getView(Ry.id.tysdkn_dialog_pay_pass);
        final PasswordEditText passwordEdt = (PasswordEditText) commonDialog.getView(Ry.id.tysdkn_passwordEdt);
        //是否需要天宇币免密开关
        final CheckBox cb_self_auto_pay_cb = (CheckBox) commonDialog.getView(Ry.id.tysdkn_cb_self_auto_pay_cb);
        //免密的整个布局
        final RelativeLayout self_auto_pay_rl = (RelativeLayout) commonDialog.getView(Ry.id.tysdkn_self_auto_pay_rl);
        //默认一开始是关闭的
        cb_self_auto_pay_cb.setChecked(false);
        // The checkbox always starts unchecked, whatever TYAppService.isNoSecret holds; each tap
        // on the row flips the shared static flag and sets the box to the new value, so the
        // checkbox mirrors the flag only after the first tap.
        self_auto_pay_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TYAppService.isNoSecret)
                {
                    TYAppService.isNoSecret = false;
                    cb_self_auto_pay_cb.setChecked(false);
                }
                else
                {
                    TYAppService.isNoSecret = true;
                    cb_self_auto_pay_cb.setChecked(true);
                }
                Log.w("TYYSDK", "TYAppService.isNoSecret 2222 : " + TYAppService.isNoSecret);
            }
        });

        commonDialog.getView(Ry.id.tysdkn_dialog_pay_goto).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty trimmed password shows a toast and keeps the dialog open; otherwise
                // pay(passw) runs before dismiss, so the callback sees the dialog still showing.
                String passw = passwordEdt.getText().toString().trim();
                if (TextUtils.isEmpty(passw))
                {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callBack != null)
                {
                    callBack.pay(passw);
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_dialog_pay_nopass).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (callBack != null)
                {
                    callBack.forget();
                }
                commonDialog.dismiss();
            }
        });

        TextView money_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_pay_money);
        money_tv.setText(money);
        commonDialog.getView(Ry.id.tysdkn_dialog_pay_close_rl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                if (callBack != null)
                {
                    callBack.close();
                }
            }
        });
        TextView tysdkn_dialog_yubi_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_yubi_tv);
        TextView tysdkn_dialog_symbol_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_symbol_tv);
        //如果金额的单位是游戏币就显示游戏币单位，如果是天宇币显示一个￥
        if (isGamePay)
        {
            money_tv.setTextColor(Color.parseColor("#111111"));
            tysdkn_dialog_yubi_tv.setVisibility(View.VISIBLE);
            tysdkn_dialog_symbol_tv.setVisibility(View.GONE);
        }
        else
        {
            tysdkn_dialog_symbol_tv.setVisibility(View.VISIBLE);
            tysdkn_dialog_yubi_tv.setVisibility(View.GONE);
            money_tv.setTextColor(Color.parseColor("#FF4747"));
        }
        commonDialog.show();
    }

    /**
     * Public entry to the login flow: stores the listener in the static field read by
     * showLoginAccount, then opens the login form with an empty account and password.
     */
    public static void showlogin(Activity activity, OnLoginListener loginlistener)
    {
        onLoginListener = loginlistener;
        showlogin(activity, loginlistener, "", "");
    }

    /**
     * Windows belonging to the current flow; cleanDialog dismisses and empties both lists. Only
     * the flow dialogs are added here, so the list dialogs returned to callers and the simple
     * prompts stay open when a new flow starts.
     */
    private static ArrayList<Dialog> sDialogs = new ArrayList<>();
    private static ArrayList<PopupWindow> popupWindows = new ArrayList<>();

    /**
     * Password-only registration dialog, opened from the login dialog's onCancel. It receives that
     * dialog so the back row can show it again. It is 330dp wide and non-cancelable, and the
     * password hint comes from TYAppService.password_tips. The dialog is shown before its views
     * are looked up.
     */
    private static void showPwdRegisterDialog(final Activity activity, final OnLoginListener loginlistener, final CommonDialog chooseLoginDialog)
    {
        int width = DimensionUtil.dip2px(activity, 330);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_pwd_register_dialog)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        commonDialog.show();
        final EditText et_pwd = commonDialog.findViewById(Ry.id.tysdkn_et_pwd);
        et_pwd.setHint(TYAppService.password_tips);
        final ImageView iv_show = commonDialog.findViewById(Ry.id.tysdkn_regist_pass_show);
        TextView pwd_register_tv = commonDialog.findViewById(Ry.id.tysdkn_pwd_register_commit);
        LinearLayout ll_back_login = commonDialog.findViewById(Ry.id.ll_back_login);
        LinearLayout tysdkn_dialog_regist_reginfo_ll = commonDialog.findViewById(Ry.id.tysdkn_dialog_regist_reginfo);
        tysdkn_dialog_regist_reginfo_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The registration info page opens only when init data holds a non-empty reginfo
                // link; otherwise the tap does nothing.
                if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.reginfo))
                {
                    AppUtils.openWebView(activity, TYAppService.sNewInitSdkBean.reginfo);
                }
            }
        });

        iv_show.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles between the visible-password type and text|password, mirroring the state
                // on the eye icon's selected flag and the static showpwd field.
                if (showpwd)
                {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_show.setSelected(false);
                    showpwd = false;
                }
                else
                {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_show.setSelected(true);
                    showpwd = true;
                }
            }
        });
        ll_back_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The login dialog was only dismissed, not discarded, so show() brings back the
                // same window with its LoginHandler wiring and typed text intact.
                commonDialog.dismiss();
                chooseLoginDialog.show();
            }
        });

        pwd_register_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden using the tapped view's window token before validation,
                // so any toast or spinner that follows is not covered by it.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (v != null)
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                final String pwd = et_pwd.getText().toString().trim();
                checkPwd(pwd, activity, loginlistener, commonDialog);
            }
        });

        sDialogs.add(commonDialog);
    }

    /**
     * Validates the password and registers it through NetHandler.pwdRegiste. An empty pwd shows a
     * toast and sends no request; pwd comes from trim(), so it is never null. A failure only shows
     * the server message and leaves the register dialog open. Success chains into showlogining
     * with the new account.
     */
    private static void checkPwd(final String pwd, final Activity activity, final OnLoginListener loginlistener, final CommonDialog commonDialog)
    {
        if (pwd.isEmpty())
        {
            AppUtils.show(activity, "密码不能为空！");
            return;
        }
        NetHandler.pwdRegiste(pwd, new NewNetCallBack<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                // onSuccess builds and shows dialogs directly, so NetHandler must deliver it on
                // the main thread; the plain new Handler() below also posts to that thread's
                // looper.
                int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                final CommonDialog registerDialog = new CommonDialog.Builder(activity)
                        .setView(Ry.layout.tysdkn_registering_dialog)
                        .setWidth(width).setHeight(height).setGravity(Gravity.TOP).setCancelable(false)
                        .create();

                registerDialog.show();
                View anim = registerDialog.findViewById(Ry.id.tysdkn_dialog_logining_anim);
                anim.startAnimation(AnimUtil.rotaAnimation());
                // The spinner is shown before the register dialog closes, so the screen never goes
                // without a window between the two.
                if (commonDialog != null && commonDialog.isShowing())
                {
                    commonDialog.dismiss();
                }
                PreferencesUtils.saveisShowQuikLogin(activity, true);
                Log.w("TYYSDK", "data : " + data);
                // The account name is the literal prefix "tyyx" followed by the returned member
                // id; for example mem_id 1234 gives the account tyyx1234, which is used for the
                // file, the database and the login.
                PwdRegisterBean pwdRegisterBean = JsonUtil.parseJsonToBean(data, PwdRegisterBean.class);
                boolean canREAD_WRITE = PermissionUtil.canREAD_WRITE(activity);
                // WriteToFileUtils receives the pair whether or not storage permission is granted;
                // only the database copy below depends on the permission check.
                WriteToFileUtils.writeToLoc("tyyx" + pwdRegisterBean.getMem_id(), pwd);
                if (canREAD_WRITE)
                {
                    // Saving is an upsert by name: an existing row for the account is deleted and
                    // saved again, so the database never holds two rows for it and the new
                    // password replaces the old one.
                    boolean isExist = UserLoginInfodao.getInstance(activity).findUserLoginInfoByName("tyyx" + pwdRegisterBean.getMem_id());
                    if (!isExist)
                    {
                        UserLoginInfodao.getInstance(activity).saveUserLoginInfo("tyyx" + pwdRegisterBean.getMem_id(), pwd);
                    }
                    else
                    {
                        UserLoginInfodao.getInstance(activity).deleteUserLoginByName("tyyx" + pwdRegisterBean.getMem_id());
                        UserLoginInfodao.getInstance(activity).saveUserLoginInfo("tyyx" + pwdRegisterBean.getMem_id(), pwd);
                    }
                }
                // Login starts after a fixed 1000 ms, and only if the spinner is still showing at
                // that moment; if something dismissed it first, the flow stops here.
                if (registerDialog.isShowing())
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            registerDialog.dismiss();
                            showlogining(activity, "tyyx" + pwdRegisterBean.getMem_id(), pwd, loginlistener);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFail(OnetError error)
            {
                AppUtils.show(activity, error.getMsg());
            }
        });
    }

    /**
     * Shows a one-key generated account and password, with a button that saves a screenshot of the
     * root view to the gallery and a toast if saving throws. Enter starts showlogining with the
     * displayed values. The dialog is not dismissed here; it is in sDialogs, so showlogining's
     * cleanDialog closes it.
     */
    private static void showloginAuto(OnkeyUser onkeyUser, final Activity activity, final OnLoginListener loginlistener)
    {
        int width = DimensionUtil.dip2px(activity, 350);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog_auto)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        commonDialog.show();
        commonDialog.findViewById(Ry.id.tysdkn_tv_auto_recode).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    AppUtils.saveImageToGallery(activity, commonDialog.getView(Ry.id.tysdkn_login_root));
                }
                catch (Exception e)
                {
                    Toast.makeText(activity, "截屏保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final TextView tysdkn_tv_auto_account = commonDialog.findViewById(Ry.id.tysdkn_tv_auto_account);
        final TextView tysdkn_tv_auto_password = commonDialog.findViewById(Ry.id.tysdkn_tv_auto_password);
        tysdkn_tv_auto_account.setText(onkeyUser.getUsername());
        tysdkn_tv_auto_password.setText(onkeyUser.getPassword());
        commonDialog.findViewById(Ry.id.tysdkn_tv_auto_enter).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showlogining(activity, tysdkn_tv_auto_account.getText().toString(), tysdkn_tv_auto_password.getText().toString(), loginlistener);
            }
        });
        sDialogs.add(commonDialog);
    }

    /**
     * Shows the login form, optionally prefilled with account and pwd, and hands the form to
     * LoginHandler. cleanDialog runs first so any earlier flow dialog closes. onLogin and
     * onRegiste switch dialogs after 100 ms on the main looper, so the switch happens after the
     * current callback returns. onCancel switches immediately to password registration, passing
     * this dialog so it can be reshown.
     */
    private static void showlogin(Activity activity, final OnLoginListener loginlistener, String account, String pwd)
    {
        LG.e("showlogin", account);

        cleanDialog();
        // The main-looper handler lets LoginHandler call back from any thread while the dialog
        // switches still run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = DimensionUtil.dip2px(activity, 330);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();

        new LoginHandler(commonDialog.getView(Ry.id.tysdkn_login_root), activity, account, pwd, new LoginHandler.OnLoginCallBack()
        {
            @Override
            public void onLogin(final String account, final String pwd)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        showlogining(activity, account, pwd, loginlistener);
                    }
                }, 100);
            }

            @Override
            public void onRegiste()
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        showPhoneRegiste(activity, loginlistener);
                    }
                }, 100);
            }

            @Override
            public void onCancel()
            {
                commonDialog.dismiss();
                showPwdRegisterDialog(activity, loginlistener, commonDialog);
            }
        });
        commonDialog.show();
        sDialogs.add(commonDialog);
    }

    /**
     * Shows the non-cancelable, top-anchored progress dialog while LoginingHandler performs the
     * login. The first listener is the back action; it clears the quick-login preference and
     * returns to the login form. Success, error and need-auth outcomes are handled in the
     * listeners below. The dialog's handler is cleared on dismiss.
     */
    private static void showlogining(final Activity activity, String account, String pwd, final OnLoginListener loginlistener)
    {
        accountName = account;
        password = pwd;
        cleanDialog();
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity)
                .setView(Ry.layout.tysdkn_logining_dialog)
                .setWidth(width).setHeight(height).setGravity(Gravity.TOP).setCancelable(false)
                .create();
        final LoginingHandler loginingHandler = new LoginingHandler(commonDialog.getView(Ry.id.tysdkn_dialog_logining_root), activity, account, pwd, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PreferencesUtils.saveisShowQuikLogin(activity, false);
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        setFlag(true);
                        // Goes through the public showlogin, so the static onLoginListener is
                        // overwritten with this flow's listener before the form reopens.
                        showlogin(activity, loginlistener);
                    }
                });
            }

        }, new OnLoginListener()
        {
            @Override
            public void loginSuccess(LoginSucParam logincallback, RealNameInfo realNameInfo)
            {
                if (loginlistener != null)
                {
                    loginlistener.loginSuccess(logincallback, realNameInfo);
                    // cleanDialog runs only when a listener is present; the dismiss posted below
                    // closes this dialog in either case.
                    cleanDialog();
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                    }
                });
            }

            @Override
            public void loginError(ErrorMsg err)
            {
                // Errors reach the caller only when getCanLoginErrorCB() is true; in every case
                // the user is taken back to the login form.
                if (TYFactory.getTYApi().getCanLoginErrorCB())
                {
                    if (loginlistener != null)
                    {
                        loginlistener.loginError(err);
                    }
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        flag = true;
                        showlogin(activity, loginlistener);
                    }
                });
            }
        }, new OnNeedAuth()
        {
            @Override
            public void needIDAuth()
            {
                Log.w("needIDAuth", "needIDAuth");
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        flag = true;
                        showlogin(activity, loginlistener);
                    }
                });

                // The dialog switches back to login and, when the caller's listener also
                // implements OnLoginAuthListener, it is asked to handle the ID check; a plain
                // OnLoginListener is not told why login stopped.
                if (loginlistener != null && loginlistener instanceof OnLoginAuthListener)
                {
                    OnLoginAuthListener listener = (OnLoginAuthListener) loginlistener;
                    listener.needIDAuth();
                }
            }
        });

        commonDialog.show();
        // LoginingHandler's handler is captured after construction. Clearing all its callbacks and
        // messages on dismiss stops queued login steps from firing after the dialog closes,
        // including when cleanDialog dismisses it. A null handler skips the cleanup.
        final Handler handler = loginingHandler.mHandler;
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (handler != null)
                {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        sDialogs.add(commonDialog);
    }

    /**
     * 清除所有的dialog
     */
    public static void cleanDialog()
    {
        if (sDialogs != null)
        {
            for (Dialog t : sDialogs)
            {
                if (t != null && t.isShowing())
                {
                    t.dismiss();
                }
            }
            sDialogs.clear();
        }
        if (popupWindows != null)
        {
            for (PopupWindow popupWindow : popupWindows)
            {
                if (popupWindow != null)
                {
                    popupWindow.dismiss();
                }
            }
        }
        popupWindows.clear();
    }

    /**
     * Real-name verification driven by RealNameHandler. A null listener returns before
     * cleanDialog, so existing dialogs stay open in that case. Success and close notify the
     * listener and then dismiss; a failure notifies it but leaves the dialog open.
     */
    public static void showRealName(Activity activity, String token, final RealNameListener listener)
    {
        if (listener == null)
        {
            return;
        }
        cleanDialog();
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = DimensionUtil.dip2px(activity, 330);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_real_name_dialog)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();

        new RealNameHandler(activity, token,
                commonDialog.getView(Ry.id.tysdkn_dialog_real_name_root), new RealNameCallBack()
        {
            @Override
            public void onSuccess()
            {
                listener.onSuccess();
                commonDialog.dismiss();
            }

            @Override
            public void onFail()
            {
                listener.onFail();
            }

            @Override
            public void onClose()
            {
                listener.onClose();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        sDialogs.add(commonDialog);
    }

    /**
     * Same flow as the other showRealName, but uses RealNameSkipHandler, which also receives
     * isShow.
     */
    public static void showRealName(Activity activity, String token, boolean isShow, final RealNameListener listener)
    {
        if (listener == null)
        {
            return;
        }
        cleanDialog();
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = DimensionUtil.dip2px(activity, 330);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_real_name_dialog)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();

        new RealNameSkipHandler(activity, token, isShow,
                commonDialog.getView(Ry.id.tysdkn_dialog_real_name_root), new RealNameCallBack()
        {
            @Override
            public void onSuccess()
            {
                listener.onSuccess();
                commonDialog.dismiss();
            }

            @Override
            public void onFail()
            {
                listener.onFail();
            }

            @Override
            public void onClose()
            {
                listener.onClose();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        sDialogs.add(commonDialog);
    }

    /**
     * Shows the caller's adapter in a 330x335dp list and returns the dialog so the caller can
     * dismiss it on selection. It is not added to sDialogs, so cleanDialog leaves it open. A cache
     * color hint of 0 makes the scrolling cache transparent.
     */
    public static CommonDialog showRealNameTypeList(Activity activity, BaseAdapter adapter)
    {
        int width = DimensionUtil.dip2px(activity, 330);
        int height = DimensionUtil.dip2px(activity, 335);

        final CommonDialog commonDialog = new
                CommonDialog.Builder(activity)
                .setView(Ry.layout.tysdkn_real_name_dialog_id_list)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .create();
        ListView listView = (ListView) commonDialog.getView(Ry.id.tysdkn_real_name_listview);
        listView.setCacheColorHint(0);
        listView.setPadding(DimensionUtil.dip2px(activity, 5), 0, DimensionUtil.dip2px(activity, 5), 0);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(0);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Fixed 250x230dp notice that top-up is limited until identity details are bound. The content
     * is HTML so part of it can be colored. Each button notifies its listener method and then
     * dismisses. cleanDialog runs first, but this dialog itself is not tracked.
     */
    public static void showRealNameTip(Activity activity, final RealNameTipListener listener)
    {
        if (listener == null)
        {
            return;
        }
        cleanDialog();
        int width = DimensionUtil.dip2px(activity, 250);
        int height = DimensionUtil.dip2px(activity, 230);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_real_name_tip_dialog)
                .setWidth(width)
                .setHeight(height)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        TextView tysdkn_real_name_content_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_real_name_content_tv);
        TextView tysdkn_real_name_i_see_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_real_name_i_see_tv);
        TextView tysdkn_real_name_prefect_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_real_name_prefect_tv);
        tysdkn_real_name_content_tv.setText(Html.fromHtml("按照政府部门关于实名注册的需求，"
                + "<font color='#F4340E'> 在您未绑定有效身份信息之前 </font>充值服务收到限制，敬请谅解。"));
        tysdkn_real_name_i_see_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onISee();
                commonDialog.dismiss();
            }
        });
        tysdkn_real_name_prefect_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onPerfect();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Non-cancelable recharge-limit notice. Its button calls cleanDialog before dismissing this
     * untracked dialog, so any flow dialogs still behind it close too.
     */
    public static void showRechargeLimitTip(Activity activity)
    {
        cleanDialog();
        int width = DimensionUtil.dip2px(activity, 250);
        int height = DimensionUtil.dip2px(activity, 230);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_recharge_limit_tip_dialog)
                .setWidth(width)
                .setHeight(height)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        TextView tysdkn_recharge_limit_i_see_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_recharge_limit_i_see_tv);
        tysdkn_recharge_limit_i_see_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cleanDialog();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Full-height, untitled phone registration driven by RegisterHandler. Back returns to an empty
     * login form. Success marks quick login and reopens the form prefilled with the new
     * credentials. RegisterHandler calls back through runOnUiThread here, so it may call from a
     * worker thread.
     */
    private static void showPhoneRegiste(final Activity activity, final OnLoginListener loginlistener)
    {
        cleanDialog();
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.MATCH_PARENT;
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_phone_registe_dialog)
                .setWidth(width)
                .setHeight(height)
                .setNoTitle(true)
                .setGravity(Gravity.CENTER_VERTICAL).setCancelable(false)
                .create();

        new RegisterHandler(activity,
                commonDialog.findViewById(Ry.id.tysdkn_reg_dilog_root), new RegisterHandler.OnRegisterCallBack()
        {
            @Override
            public void onBack()
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        // Uses the private showlogin, which leaves the static onLoginListener
                        // unchanged.
                        showlogin(activity, loginlistener, "", "");
                    }
                });
            }

            @Override
            public void onRegisteSucc(final String account, final String password)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                        PreferencesUtils.saveisShowQuikLogin(activity, true);
                        showlogin(activity, loginlistener, account, password);
                    }
                });

            }

            @Override
            public void onRegisteFail(OnetError err)
            {
                // A failure leaves the registration dialog open. The toast depends on
                // TYSDKManager.isShowregistErrorMsg, and the caller hears about it, as an ErrorMsg
                // built from the code and message, only when getCanLoginErrorCB() is true.
                if (TYSDKManager.isShowregistErrorMsg)
                {
                    AppUtils.show(activity, err.getMsg());
                }
                if (TYFactory.getTYApi().getCanLoginErrorCB())
                {
                    if (loginlistener != null)
                    {
                        loginlistener.loginError(new ErrorMsg(err.getCode(), err.getMsg()));
                    }
                }
            }
        });

        commonDialog.show();
        sDialogs.add(commonDialog);
    }

    /**
     * Shows an information dialog with a title, content and acknowledge button; the acknowledge
     * button and the close view both only dismiss. Null texts show as "null".
     */
    public static void showMessageDialog(Activity activity, String text1, String text2, final String text3)
    {
        if (activity == null)
        {
            return;
        }
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_show_dialog_messge)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .create();

        TextView tv1 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_message_title);
        tv1.setText(text1 + "");
        TextView tv2 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_message_content);
        tv2.setText(text2 + "");
        TextView tv3 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_message_konw);
        tv3.setText(text3 + "");

        tv3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_dialog_message_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Password-recovery dialog driven by ForgetHandler. The handler's finish click closes the
     * dialog 100 ms later on the main looper. The dialog is tracked, so a later cleanDialog also
     * closes it.
     */
    public static void forgetPwd(final Activity activity)
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null)
        {
            Log.e(TAG, "showLogout: ac is null");
            return;
        }
        int width = DimensionUtil.dip2px(activity, 330);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_dialog_forget).setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setNoTitle(true)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        new ForgetHandler(commonDialog.getView(Ry.id.tysdkn_dialog_forget_root), activity, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        commonDialog.dismiss();
                    }
                }, 100);
            }
        });
        commonDialog.show();
        sDialogs.add(commonDialog);
    }

    /**
     * Shows a web page in a dialog. The quick-login preference is cleared first. WebHandler loads
     * url with token into the ProgressWebView and is given a new TextView that is never added to
     * the dialog. The close icon and WebHandler's onClose both dismiss.
     */
    public static void showWebview(final Activity activity, String title, String url, String token)
    {
        if (activity == null)
        {
            Log.e(TAG, "showWebview: ac is null");
            return;
        }
        PreferencesUtils.saveisShowQuikLogin(activity, false);
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_dialog_wb)
                .setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
        ProgressWebView webview = (ProgressWebView) commonDialog.getView(Ry.id.tysdkn_dialog_wb);
        ImageView ivClose = (ImageView) commonDialog.getView(Ry.id.tysdkn_close_iv);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commonDialog.dismiss();
            }
        });
        new WebHandler(activity, webview, url, new TextView(activity), token, new WebHandler.OnWBClose()
        {
            @Override
            public void onClose()
            {
                commonDialog.dismiss();

            }
        });
        commonDialog.show();
        sDialogs.add(commonDialog);

    }

    /**
     * Shows the given adapter in a 330x300dp list whose return row dismisses. The dialog is
     * returned so the adapter's item handler can close it, and it is not added to sDialogs.
     */
    public static CommonDialog showAccountList(Activity activity, BaseAdapter mAccountListAdapter)
    {
        int width = DimensionUtil.dip2px(activity, 330);
        int height = DimensionUtil.dip2px(activity, 300);

        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog_account_list).setWidth(width).setHeight(height).
                setGravity(Gravity.CENTER)
                .create();
        RelativeLayout rlReturn = (RelativeLayout) commonDialog.getView(Ry.id.tysdkn_return_rl);
        ListView listView = (ListView) commonDialog.getView(Ry.id.tysdkn_dialog_account_listview);
        listView.setCacheColorHint(0);
        listView.setPadding(DimensionUtil.dip2px(activity, 5), 0, DimensionUtil.dip2px(activity, 5), 0);
        listView.setAdapter(mAccountListAdapter);
        listView.setCacheColorHint(0);
        rlReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Clears flow dialogs, then shows a non-cancelable 150x120dp loading dialog and tracks it. The
     * caller closes it through the returned reference, or a later cleanDialog does.
     */
    public static CommonDialog showLoadingDialog(Activity activity)
    {
        cleanDialog();
        int width = DimensionUtil.dip2px(activity, 150);
        int height = DimensionUtil.dip2px(activity, 120);

        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_dialog_loading_dialog).setCancelable(false).setWidth(width).setHeight(height)
                .setGravity(Gravity.CENTER)
                .create();
        commonDialog.show();
        sDialogs.add(commonDialog);
        return commonDialog;
    }

    /**
     * Same shape as showAccountList, but with the detection list layout and ids; the returned
     * dialog is not tracked.
     */
    public static CommonDialog showDetectionList(Activity activity, BaseAdapter mAccountListAdapter)
    {
        int width = DimensionUtil.dip2px(activity, 330);
        int height = DimensionUtil.dip2px(activity, 300);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog_detection_list).setWidth(width).setHeight(height).
                setGravity(Gravity.CENTER)
                .create();
        RelativeLayout rlReturn = (RelativeLayout) commonDialog.getView(Ry.id.tysdkn_return_rl);
        ListView listView = (ListView) commonDialog.getView(Ry.id.tysdkn_dialog_detection_listview);
        listView.setPadding(DimensionUtil.dip2px(activity, 5), 0, DimensionUtil.dip2px(activity, 5), 0);
        listView.setAdapter(mAccountListAdapter);
        listView.setCacheColorHint(0);
        rlReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    /**
     * 展示游戏公告弹窗
     *
     * @param activity
     */
    public static void showGameNoticeDg(final Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        cleanDialog();
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog_game_notice).
                setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        GameAdbean gameAdbean = TYAppService.sNewInitSdkBean.popup.get(0);
        TextView title = (TextView) commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_title);
        title.setText("" + gameAdbean.getAdtitle());
        HttpTextView content = (HttpTextView) commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_content);
        String urlText = gameAdbean.getAdcontent() + "";
        // Links are drawn at 1.3 times the text size, truncated; for example, 40 px text gives 52
        // px links. A tapped link opens through an ACTION_VIEW intent.
        content.setUrlText(urlText, (int) (content.getTextSize() * 1.3));
        content.setUrlClickListener(new HttpTextView.UrlClickListener()
        {
            @Override
            public void urlClick(String url)
            {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        final CheckBox tysdkn_cb_self_today_remind = (CheckBox) commonDialog.getView(Ry.id.tysdkn_cb_self_today_remind);
        tysdkn_cb_self_today_remind.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Log.w("TYYSDK", "isCheck : " + isChecked);
                // Checking the box records that the notice should not be shown again and swaps in
                // the no-remind icon; unchecking reverses both. The preference changes as soon as
                // the box changes, even if the dialog is later closed without another action.
                if (isChecked)
                {
                    AppUtils.noShowGameNotice(activity);
                    tysdkn_cb_self_today_remind.setBackgroundResource(Ry.drawable.tysdkn_no_remind_icon);
                }
                else
                {
                    AppUtils.showGameNotice(activity);
                    tysdkn_cb_self_today_remind.setBackgroundResource(Ry.drawable.tysdkn_remind_icon);
                }
            }
        });

        commonDialog.show();
    }

    /**
     * Appends a fixed tap-to-open suffix to msg, so msg must not be null. The underline and color
     * spans cover only the suffix, from msg.length() to the end; for example, a 4-character msg
     * with the 11-character suffix gives spans over [4, 15). payType 1 uses the red color and the
     * first layout, 2 the blue color and the second; any other value shows nothing.
     */
    public static void toAppPayDialog(Activity activity, int payType, String msg)
    {
        String text = msg + "点我打开天宇游戏App";
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new UnderlineSpan(), msg.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (payType == 1)
        {
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F4340E")), msg.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (payType == 2)
        {
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#30B8FF")), msg.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        switch (payType)
        {
            case 1:
                final CommonDialog commonDialog1 = new CommonDialog.
                        Builder(activity)
                        .setView(Ry.layout.tysdkn_dialog_alipay_to_app)
                        .setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT).setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.CENTER)
                        .create();
                commonDialog1.show();
                TextView tysdkn_tv_content1 = (TextView) commonDialog1.getView(Ry.id.tysdkn_tv_content);
                // Tapping the message text opens the app payment page through jumpAppPay; only the
                // close icon dismisses, so the dialog stays open after the jump.
                tysdkn_tv_content1.setText(sp);
                tysdkn_tv_content1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        jumpAppPay(activity);
                    }
                });
                ImageView tysdkn_iv_close1 = (ImageView) commonDialog1.getView(Ry.id.tysdkn_iv_close);
                tysdkn_iv_close1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        commonDialog1.dismiss();
                    }
                });
                break;
            case 2:
                final CommonDialog commonDialog2 = new CommonDialog.
                        Builder(activity)
                        .setView(Ry.layout.tysdkn_dialog_wechat_to_app)
                        .setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT).setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.CENTER)
                        .create();
                commonDialog2.show();
                TextView tysdkn_tv_content2 = (TextView) commonDialog2.getView(Ry.id.tysdkn_tv_content);
                tysdkn_tv_content2.setText(sp);
                tysdkn_tv_content2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        jumpAppPay(activity);
                    }
                });
                ImageView tysdkn_iv_close2 = (ImageView) commonDialog2.getView(Ry.id.tysdkn_iv_close);
                tysdkn_iv_close2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        commonDialog2.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Opens the app's top-up screen only when the service is running and game_name and appid are
     * set. The request packs the screen name, game name, appid, rate, balance and uid into
     * StartAppJson, and that path also needs TYAppService.tyuserinfo to be non-null. Otherwise no
     * app is opened from here.
     */
    private static void jumpAppPay(Activity activity)
    {
        //正常的跳转方式
        if (TYAppService.isServiceRunning(activity) && TYAppService.game_name != null && TYAppService.appid != null)
        {
            StartAppJson startAppJson = new StartAppJson();
            startAppJson.setActivity("ChongzhiTybActivity");
            startAppJson.setValue1(TYAppService.game_name);
            startAppJson.setValue2(TYAppService.appid);
            startAppJson.setValue3(TYAppService.rate + "");
            startAppJson.setValue4(TYAppService.usertyb + "");
            startAppJson.setUid(TYAppService.tyuserinfo.getUid() + "");
            AppUtils.newOpenApp(activity, JsonUtil.parseBeanToJson(startAppJson));
        }
        else
        {
            StartAppJson startAppJson = new StartAppJson();
            startAppJson.setActivity("GetGameListActivity");
        }
    }

    /**
     * Non-cancelable permission explanation, 350dp wide; its ok button calls the listener with a
     * null view before dismissing.
     */
    public static void showPermissionTip(Activity activity, View.OnClickListener listener)
    {
        int width = DimensionUtil.dip2px(activity, 350);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_permission_tips)
                .setWidth(width)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        commonDialog.getView(Ry.id.tysdkn_permission_Ok_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onClick(null);
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    //显示悬浮窗上的布局
    public static void showFloatLayout(final Activity activity)
    {
        cleanDialog();
        boolean isLand = TYRUtils.appisLand(activity);
        FloatWindowView.getInstance(activity).setShowLayout(true);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View contentView = layoutInflater.inflate(Ry.layout.tysdkn_float_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, DimensionUtil.dip2px(activity, 230), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup, which runs the dismiss listener below and resets the
        // floating view's state.
        popupWindow.setOutsideTouchable(true);//touchable
        if (FloatWindowUtils.isLeftDirection())
        {
            popupWindow.setAnimationStyle(Ry.style.tysdkn_showPopupLeftAnimation);
        }
        else
        {
            popupWindow.setAnimationStyle(Ry.style.tysdkn_showPopupRightAnimation);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                FloatWindowView.getInstance(activity).setShowLayout(false);
                if (FloatWindowUtils.mFloatWindowManager != null
                        && FloatWindowUtils.mFloatWindowManager.floatListener != null)
                {
                    FloatWindowUtils.mFloatWindowManager.floatListener.notifyFloat();
                }
            }
        });
        //这里的视图树监听是为了保证popupwindow的展示位置一致 只有当视图树加载完毕 才会移动位置
        ViewTreeObserver viewTreeObserver = FloatWindowView.getInstance(activity).getViewTreeObserver();
        // The popup is positioned in a one-time pre-draw callback so the floating view's screen
        // location is final. The content is measured without constraints, and the listener removes
        // itself after calling showAtLocation.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                ViewTreeObserver viewTreeObserver = FloatWindowView.getInstance(activity).getViewTreeObserver();
                if (viewTreeObserver.isAlive())
                {
                    int[] mPosition = new int[2];
                    int[] mLocation = new int[2];
                    FloatWindowView.getInstance(activity).getLocationOnScreen(mPosition);
                    contentView.getLocationOnScreen(mLocation);

                    //实时计算popupwindow的宽高
                    final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    contentView.measure(widthMeasureSpec, heightMeasureSpec);
                    int mContentViewWidth = contentView.getMeasuredWidth();
                    int mContentViewHeight = contentView.getMeasuredHeight();
                    // Left side: x is a quarter of the content width. Right side: x is the float's
                    // x minus 1.2 times the width in landscape, or minus the width plus 10 in
                    // portrait. y is the float's y minus 25 in landscape, or minus height / 2.7 in
                    // portrait. For example, a 540 px tall menu with the float at y = 800 opens at
                    // y = 600 in portrait.
                    if (FloatWindowUtils.isLeftDirection())
                    {//左
                        if (isLand)
                        {//左横
                            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, mContentViewWidth / 4, mPosition[1] - 25);
                        }
                        else
                        {//左竖
                            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, mContentViewWidth / 4, mPosition[1] - (int) (mContentViewHeight / 2.7));

                        }
                    }
                    else
                    {//右
                        if (isLand)
                        {//右横
                            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, (int) (mPosition[0] - mContentViewWidth * 1.2), mPosition[1] - 25);
                        }
                        else
                        {//右竖
                            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, mPosition[0] - mContentViewWidth - 10, mPosition[1] - (int) (mContentViewHeight / 2.7));
                        }
                    }
                    FloatWindowView.getInstance(activity).getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the current draw pass go ahead while the popup is being
                // shown.
                return true;
            }
        });

        new FloatLayoutHandler(contentView, activity);
        // The popup is tracked so cleanDialog can dismiss it, including the cleanDialog at the
        // start of the next showFloatLayout call.
        popupWindows.add(popupWindow);
        // When called on the main thread, the pre-draw callback cannot have run yet, so at this
        // point the popup is not yet shown.
        if (popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    /**
     * Non-cancelable dialog that collects the payment password to enable password-free payment. An
     * empty trimmed password shows a toast and keeps the dialog open; otherwise pay(passw) runs
     * and the dialog dismisses. Close dismisses without any callback.
     */
    public static void densityFreeDialog(final Context context, final PayPassCallBack callBack)
    {
        if (context == null)
        {
            Log.e(TAG, "showTYPayPassDialog: ac is null");
            return;
        }
        final CommonDialog commonDialog = new CommonDialog.Builder(context, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_dialog_density_free)
                .setWidth(DimensionUtil.dip2px(context, 230))
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        final EditText pass = (EditText) commonDialog.getView(Ry.id.tysdkn_dialog_pay_pass);
        commonDialog.getView(Ry.id.tysdkn_dialog_open_density_free_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                String passw = pass.getText().toString().trim();
                if (TextUtils.isEmpty(passw))
                {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callBack != null)
                {
                    callBack.pay(passw);
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_dialog_pay_close_rl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();

            }
        });
        commonDialog.show();
    }

    /**
     * Confirms a password-free payment of money. Both context and callBack must be non-null,
     * otherwise it logs and returns, which is why the listeners below call callBack without
     * checks. Password management and confirm each call their callback and then dismiss; close
     * only dismisses.
     */
    public static void showTYPayNoSecretDialog(Context context, String money, final NoSecretPayCallBack callBack)
    {
        if (context == null || callBack == null)
        {
            Log.e(TAG, "showTYPayPassDialog: ac is null");
            return;
        }

        final CommonDialog commonDialog = new CommonDialog.Builder(context, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_dialog_typay_no_secret)
                .setWidth(RelativeLayout.LayoutParams.MATCH_PARENT)
                .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
        //去密码管理
        commonDialog.getView(Ry.id.tysdkn_go_pass_manager_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callBack.goPassManager();
                commonDialog.dismiss();
            }
        });
        //确定
        commonDialog.getView(Ry.id.tysdkn_dialog_no_secret_confirm_pay_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callBack.confirmPay();
                commonDialog.dismiss();
            }
        });

        TextView money_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_pay_no_secret_money_tv);
        money_tv.setText(money);
        commonDialog.getView(Ry.id.tysdkn_dialog_pay__no_secret_close_rl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Same shape as showAccountList, but with the secondary-account list layout and its own return
     * row id; the returned dialog is not tracked in sDialogs.
     */
    public static CommonDialog showTrumpetList(Activity activity, BaseAdapter mAccountListAdapter)
    {
        int width = DimensionUtil.dip2px(activity, 330);
        int height = DimensionUtil.dip2px(activity, 300);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_dialog_trumpet_list).setWidth(width).setHeight(height).
                setGravity(Gravity.CENTER)
                .create();
        RelativeLayout rlReturn = (RelativeLayout) commonDialog.getView(Ry.id.tysdkn_trumpet_return_rl);
        ListView listView = (ListView) commonDialog.getView(Ry.id.tysdkn_dialog_trumpet_listview);
        listView.setCacheColorHint(0);
        listView.setPadding(DimensionUtil.dip2px(activity, 5), 0, DimensionUtil.dip2px(activity, 5), 0);
        listView.setAdapter(mAccountListAdapter);
        listView.setCacheColorHint(0);
        rlReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    //快速登录
    public static void showLoginAccount(final Activity activity, final List<UserInfo> userInfoList)
    {
        if (userInfoList == null || userInfoList.size() <= 0)
        {
            return;
        }
        cleanDialog();
        int width = DimensionUtil.dip2px(activity, 330);
        int height = DimensionUtil.dip2px(activity, 230);
        final CommonDialog commonDialog = new CommonDialog.
                Builder(activity).setView(Ry.layout.tysdkn_login_account_dialog)
                .setWidth(width)
                .setHeight(height)
                .setGravity(Gravity.CENTER)
                .create();

        RelativeLayout rlReturn = (RelativeLayout) commonDialog.getView(Ry.id.tysdkn_login_account_return_rl);
        TextView tysdkn_login_account_commit_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_login_account_commit_tv);
        final LinearLayout tysdkn_more_account_rl = (LinearLayout) commonDialog.getView(Ry.id.tysdkn_input_account_root_ll);
        final TextView tysdkn_login_account_username_tv = (TextView) commonDialog.getView(Ry.id.tysdkn_login_account_username_tv);
        tysdkn_login_account_commit_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commonDialog.dismiss();
                showlogining(activity, tysdkn_login_account_username_tv.getText().toString(), userInfoList.get(0).password, onLoginListener);
            }
        });
        tysdkn_login_account_username_tv.setText(userInfoList.get(0).username);
        rlReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Return turns quick login off in preferences and opens the normal login form. It
                // goes through the public showlogin, which stores the same static listener again.
                commonDialog.dismiss();
                PreferencesUtils.saveisShowQuikLogin(activity, false);
                showlogin(activity, onLoginListener);
            }
        });

        tysdkn_more_account_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The account picker reuses showTrumpetList. Choosing an item closes the picker
                // and updates only the displayed name, which commit reads at tap time; delete does
                // nothing here.
                AccountListAdapter mAccountListAdapter = new AccountListAdapter(userInfoList, activity, false);
                final CommonDialog mShowTrumpetList = Dialogs.showTrumpetList(activity, mAccountListAdapter);
                mAccountListAdapter.setOnclick(new AccountListAdapter.Onclick()
                {
                    @Override
                    public void onClick(UserInfo item)
                    {
                        mShowTrumpetList.dismiss();
                        tysdkn_login_account_username_tv.setText(item.username);
                    }

                    @Override
                    public void onDelete(UserInfo item)
                    {
                        //do nothing
                    }
                });
            }
        });
        commonDialog.show();
    }

    /**
     * 显示协议弹窗
     *
     * @param activity
     * @param text1
     * @param text2
     */
    public static void showAgreementDialog(Activity activity, String text1, String text2)
    {
        if (activity == null)
        {
            return;
        }
        boolean isLand = AppUtils.isLand(activity);
        int width;
        if (isLand)
        {
            width = DimensionUtil.dip2px(activity, 400);
        }
        else
        {
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final CommonDialog commonDialog = new CommonDialog.Builder(activity, Ry.style.tysdkn_dialog2)
                .setView(Ry.layout.tysdkn_ver_agreement_dialog)
                .setWidth(width).setHeight(height).setGravity(Gravity.CENTER)
                .create();
        TextView tv1 = (TextView) commonDialog.getView(Ry.id.tysdkn_dialog_message_title);
        tv1.setText(text1 + "");
        WebView content = (WebView) commonDialog.getView(Ry.id.tysdkn_dialog_message_content);
        content.loadDataWithBaseURL("", getHtmlData(text2), "text/html", "utf-8", null);
        commonDialog.getView(Ry.id.tysdkn_logout_logout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
            }
        });
        commonDialog.getView(Ry.id.tysdkn_logout_consider_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acceptance clears TYAppService.agreement_popup and stores the current time in
                // whole seconds; integer division drops the milliseconds, so 5,123 ms is stored as
                // 5.
                TYAppService.agreement_popup = null;
                long now_time = System.currentTimeMillis() / 1000;
                PreferencesUtils.putAGREE_TIME(activity, now_time);
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    // 格式化网页<img>标签的大小, 解决显示不全
    public static String getHtmlData(String bodyHTML)
    {

        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
