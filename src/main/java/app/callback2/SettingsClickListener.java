/*
 * Dispatches clicks on the settings screen by the action number fixed at construction, so one
 * class serves every row. Actions 0 to 3 and 8 leave the screen: privacy policy, user agreement,
 * an email compose, the store listing, or finishing the activity. Action 4 shows a confirmation
 * tip about switching servers, and 6 and 7 request voice permission. Actions 5 and 9 and any other
 * value fill the activity's single shared picker dialog with options, a result listener and a
 * preselected row before showing it.
 */
package app.callback2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.assistant.SettingsHolder;
import app.dialog.CommonDialogFragment;
import app.dialog.PickerDialogFragment;
import app.util.AppUtils;
import app.util.Logger;

import com.selviro.ai.ui.SettingsActivity;
import com.selviro.langsdom.R;

import java.util.List;
import java.util.Locale;

public final class SettingsClickListener implements View.OnClickListener {
  public final int action;
  public final SettingsActivity activity;

  public SettingsClickListener(SettingsActivity settingsActivity, int action) {
    this.action = action;
    this.activity = settingsActivity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    PickerDialogFragment pickerDialog;
    CommonDialogFragment commonDialog;
    SettingsActivity settingsActivity;
    // Each dialog branch first checks isAdded, because the activity reuses one instance of each
    // fragment and adding a fragment that is already added throws IllegalStateException.
    switch (this.action) {
      case 0:
        int NONE_CODE = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;
        settingsActivity.getClass();
        AppUtils.openPrivacyPolicy(settingsActivity);
        return;
      case 1:
        int NONE_CODE2 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;
        settingsActivity.getClass();
        AppUtils.openUserAgreement(settingsActivity);
        return;
      case 2:
        int NONE_CODE3 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;
        settingsActivity.getClass();
        String email = "service@mail.example";
        StringBuilder stringBuilder = new StringBuilder("mailto:");
        stringBuilder.append(email);
        // ACTION_SENDTO with a mailto URI is answered only by email apps; when none is installed
        // the failure is only logged and the user sees nothing.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(stringBuilder.toString()));
        try {
          settingsActivity.startActivity(intent);
          return;
        } catch (ActivityNotFoundException e) {
          Logger.error(settingsActivity.tag, "No email client installed.");
          return;
        }
      case 3:
        int NONE_CODE4 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;
        String packageName = settingsActivity.getPackageName();


        Intent launchIntentForPackage = new Intent(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a task of its own, so returning leaves the app's task as it was. The market
        // scheme needs an installed store app to resolve it.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        launchIntentForPackage.setData(Uri.parse("market://details?id=" + packageName));

        try {
          settingsActivity.startActivity(launchIntentForPackage);
        } catch (ActivityNotFoundException e) {
          // Market app not found, try to open the play store in a web browser
          Intent webIntent = new Intent(Intent.ACTION_VIEW);
          webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
          settingsActivity.startActivity(webIntent);
        }
        return;
      case 4:
        commonDialog = this.activity.tipDialogFragment;
        if (!commonDialog.isAdded()) {
          commonDialog.title = this.activity.getString(R.string.tip);
          commonDialog.message = this.activity.getString(R.string.server_switch_tip);
          // A router built with code 3 becomes the dialog's callback and replaces whatever
          // callback an earlier show left on the shared fragment.
          CallbackRouter callback = new CallbackRouter(3, this.activity);
          commonDialog.callback = callback;
          commonDialog.show(this.activity.getSupportFragmentManager(), this.activity.tag);
          return;
        }
        return;
      case 5:
        pickerDialog = this.activity.pickerDialogFragment;
        if (!pickerDialog.isAdded()) {
          // The language picker opens only while the activity's resumed flag is set; otherwise the
          // click is ignored.
          if (this.activity.resumed) {
            SettingsActivity host = this.activity;
            List languageOptions = host.languageList;
            // A null list leaves the shared picker holding whatever options it had from its
            // previous use, such as the speed list.
            if (languageOptions != null) {
              pickerDialog.options = languageOptions;
            }
            settingsActivity = this.activity;
            // The listener is rebuilt on every show, with mode 1 here, 2 for speed and 3 for audio
            // output, so a result always goes to a listener built for the picker last opened.
            pickerDialog.listener = new SettingsResultCallback(settingsActivity, 1);

            int defaultPosition = 0;


            // The saved locale maps to a fixed row number that indexes the language list, so
            // reordering that list needs matching changes here. Only the two Chinese entries also
            // compare the country. For example, en-GB still selects row 1, while zh-HK matches
            // neither zh-CN nor zh-TW and keeps row 0.
            Locale lc = AppUtils.getSavedLocale();

            if (lc.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
              // English
              defaultPosition = 1;
            } else if (lc.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && lc.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
              // Chinese Simplified
              defaultPosition = 2;
            } else if (lc.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && lc.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
              // Chinese Traditional
              defaultPosition = 3;
            } else if (lc.getLanguage().equals(Locale.FRENCH.getLanguage())) {
              // French
              defaultPosition = 4;
            } else if (lc.getLanguage().equals(Locale.GERMAN.getLanguage())) {
              // German
              defaultPosition = 5;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
              // Russian
              defaultPosition = 6;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
              // Vietnamese
              defaultPosition = 7;
            } else if (lc.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
              // Japanese
              defaultPosition = 8;
            } else if (lc.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
              // Italian
              defaultPosition = 9;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
              // Spanish
              defaultPosition = 10;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
              // Ukrainian
              defaultPosition = 11;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
              // Thai
              defaultPosition = 12;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("ko").getLanguage())) {
              // Korean
              defaultPosition = 13;
            } else if (lc.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
              // Indonesian
              defaultPosition = 14;
            }


            pickerDialog.defaultPosition = defaultPosition;


            pickerDialog.show(this.activity.getSupportFragmentManager(), this.activity.tag);
            return;
          }
          return;
        }
        return;
      case 6:
        int NONE_CODE6 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;

        // Actions 6 and 7 make the same permission request and differ only in the listener passed
        // to it.
        settingsActivity.requestVoicePermission(new SettingsConfirmListener(settingsActivity));

        return;
      case 7:
        int NONE_CODE7 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;

        settingsActivity.requestVoicePermission(new SettingsCallback(settingsActivity));

        return;
      case 8:
        int NONE_CODE8 = SettingsActivity.NONE_CODE;
        settingsActivity = this.activity;
        settingsActivity.finish();
        return;
      case 9:
        pickerDialog = this.activity.pickerDialogFragment;
        if (!pickerDialog.isAdded()) {
          SettingsActivity host = this.activity;
          List speedOptions = host.speedList;
          // As with the language list, a null speed list keeps the options from the previous show.
          if (speedOptions != null) {
            pickerDialog.options = speedOptions;
          }
          settingsActivity = this.activity;
          pickerDialog.listener = new SettingsResultCallback(settingsActivity, 2);

          int defaultPosition = 0;

          // A timeout of 50 preselects row 1 and 70 preselects row 2; 30 and every other value
          // fall back to row 0.
          int i = SettingsHolder.settings.timeout;
          if (i == 50) {
            defaultPosition = 1;
          } else if (i != 30 && i == 70) {
            defaultPosition = 2;
          }

          pickerDialog.defaultPosition = defaultPosition;
          pickerDialog.show(this.activity.getSupportFragmentManager(), this.activity.tag);
          return;
        }
        return;
      default:
        pickerDialog = this.activity.pickerDialogFragment;
        if (!pickerDialog.isAdded()) {
          SettingsActivity host = this.activity;
          List audioOutputOptions = host.audioOutputList;
          if (audioOutputOptions != null) {
            pickerDialog.options = audioOutputOptions;
          }
          settingsActivity = this.activity;
          pickerDialog.listener = new SettingsResultCallback(settingsActivity, 3);


          // The stored retryLimit value is used directly as the preselected row index of the audio
          // output list.
          pickerDialog.defaultPosition = SettingsHolder.settings.retryLimit;

          pickerDialog.show(this.activity.getSupportFragmentManager(), this.activity.tag);
          return;
        }
        return;
    }
  }
}
