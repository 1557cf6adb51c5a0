/*
 * Maps the reading-theme radio buttons to the numeric theme codes that ContentActivity.applyTheme
 * takes.
 */
package in.dormeno.view.activity;

import android.widget.RadioGroup;

import in.dormeno.app.R;

final class ThemeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ContentActivity contentActivity;

    ThemeCheckedChangeListener(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Theme codes: day 1, night 2, cyan blue 3, pink 4. Any other id leaves the theme
        // unchanged.
        switch (checkedId) {
            // Checking radio_pink, for example, calls applyTheme(4) once. RadioGroup reports only
            // the newly checked id, or -1 when the check is cleared, and -1 falls to default.
            case R.id.radio_day:
                contentActivity.applyTheme(1);
                break;
            case R.id.radio_cyan_blue:
                contentActivity.applyTheme(3);
                break;
            case R.id.radio_night:
                contentActivity.applyTheme(2);
                break;
            case R.id.radio_pink:
                contentActivity.applyTheme(4);
                break;
            default:
                break;
        }
    }
}
