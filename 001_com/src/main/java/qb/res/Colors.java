package qb.res;

import qb.account.R;

/**
 * The colour resources the user centre's views use.
 */
public final class Colors {
    public static final int dayLabelTextColor = R.color.day_label_text_color;
    public static final int nightFadeEndColor = R.color.night_fade_end_color;
    public static final int integralTextColor = R.color.integral_text_color;
    public static final int dividerColor = R.color.divider_color;
}
