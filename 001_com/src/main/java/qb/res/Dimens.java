package qb.res;

import qb.account.R;

/**
 * The dimension resources the user centre's views use.
 */
public final class Dimens {
    public static final int dayLabelTextSize = R.dimen.day_label_text_size;
    public static final int integralTextSize = R.dimen.integral_text_size;
}
