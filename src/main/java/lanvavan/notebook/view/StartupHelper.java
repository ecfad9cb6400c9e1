/*
 * Shows a startup dialog with agree and disagree buttons over a message with two tappable link
 * ranges, only while the "first" flag in the LuckyPrivacy preferences is still true.
 * showIfFirstLaunch reads that flag and shows the dialog. onCreate binds the views, builds the
 * message and wires the buttons, and every show() rebuilds the message and the button visibility.
 * Agreeing clears the flag so later launches skip the dialog; disagreeing leaves it set, so the
 * dialog returns on the next launch. Back and outside touches are disabled, so the dialog closes
 * only through a button.
 */
package lanvavan.notebook.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.PrivacyActivity;

/**
 * 开启隐私政策弹框
 */
public class StartupHelper extends Dialog {

  /**
   * May stay null; both buttons check before calling it.
   */
  public StartupCallback listener;
  /**
   * When true, updateContent hides the disagree button and its separator line.
   */
  private boolean disagreeHidden = false;

  private Button disagreeButton;
  private Button agreeButton;
  private TextView messageView;
  private View columnLine;

  private String content;

  public StartupHelper(Context context) {
    super(context, R.style.CustomDialog);
  }

  private void setListeners() {
    agreeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The dialog is dismissed before the flag is written and the callback runs, so onAgree
            // runs with the dialog already closed.
            dismiss();
            getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false ).apply();
            if (listener != null)
              listener.onAgree();
          }
        });
    disagreeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
            if (listener != null) {
              listener.onDisagree();
            }
          }
        });
  }

  private void bindViews() {
    disagreeButton = findViewById(R.id.disagree);
    agreeButton = findViewById(R.id.agree);
    TextView titleView = findViewById(R.id.title);
    messageView = findViewById(R.id.message);
    columnLine = findViewById(R.id.column_line);

    // 编写链接
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append("请你务必审慎阅读、充分理解用户协议、隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为你提供服务而收集、使用、存储你个人信息的情况等。\n" +
        "我们非常重视您的隐私和个人信息保护，您可以阅读我们完整的《用户协议》和《隐私政策》了解我们的承诺");
    ClickableSpan clickableSpanUserService =
            new ClickableSpan() {
              @Override
              public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
              }
            };
    ClickableSpan clickableSpanPrivacy =
            new ClickableSpan() {
              @Override
              public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
              }
            };
    // Each span covers four characters, 9 to 13 and 16 to 20 with the end excluded; the first
    // passes 1 to PrivacyActivity.start and the second passes 0.
    spannableStringBuilder.setSpan(clickableSpanUserService, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(clickableSpanPrivacy, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    messageView.setText(spannableStringBuilder);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#dd2476"));
      spannableStringBuilder.setSpan(
          new ForegroundColorSpan(Color.parseColor("#dd2476")),
          9,
          13,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(colorSpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the ranges would
    // only be colored text.
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(spannableStringBuilder);
  }

  private void updateContent() {
    // updateContent runs after bindViews in onCreate and again on every show, so the text it sets
    // is what stays on screen.
    messageView.setText(content);
    // 编写链接
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append("请你务必审慎阅读、充分理解用户协议、隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为你提供服务而收集、使用、存储你个人信息的情况等。\n" +
        "我们非常重视您的隐私和个人信息保护，您可以阅读我们完整的《用户协议》和《隐私政策》了解我们的承诺");
    ClickableSpan clickableSpanUserService =
        new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            PrivacyActivity.start(getContext(), 1);
          }
        };
    ClickableSpan clickableSpanPrivacy =
        new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            PrivacyActivity.start(getContext(), 0);
          }
        };
    // The link ranges here are 101 to 107 and 108 to 114, six characters each with the end
    // excluded; these offsets depend on the exact message text above and must change with it.
    spannableStringBuilder.setSpan(clickableSpanUserService, 101, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(clickableSpanPrivacy, 108, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    messageView.setText(spannableStringBuilder);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#dd2476"));
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(Color.parseColor("#dd2476")),
        101,
        107,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(colorSpan, 108, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(spannableStringBuilder);
    if (disagreeHidden) {
      columnLine.setVisibility(View.GONE);
      disagreeButton.setVisibility(View.GONE);
    } else {
      disagreeButton.setVisibility(View.VISIBLE);
      columnLine.setVisibility(View.VISIBLE);
    }
  }

  public static boolean showIfFirstLaunch(Context context, StartupCallback listener) {
    // Defaults to true, so a fresh install or cleared app data counts as a first launch.
    boolean openFirst = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);

    if (openFirst) {
      new StartupHelper(context).setListener(listener).show();
    }
    // Returning the flag lets the caller, when it is true, wait for the callback instead of going
    // on with startup.
    return openFirst;
  }

  public StartupHelper setListener(StartupCallback exitListener) {
    listener = exitListener;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_privacy);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    bindViews();
    updateContent();
    setListeners();
  }

  @Override
  public void show() {
    super.show();
    // Dialog.show runs onCreate on the first call, so the views exist before updateContent; later
    // calls refresh the message and the button visibility.
    updateContent();
  }

  public interface StartupCallback {
    void onAgree();

    void onDisagree();
  }
}
