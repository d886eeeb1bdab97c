/*
 * Each field holds an Int resource id, not the product id itself, so the id text is read through
 * getString. Without @JvmField, Java reaches these through getters on INSTANCE.
 */
package subscription

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/** String resources holding the subscription product ids. */
object SubscriptionIds {
    val YEARLY_SUB = R.string.YEARLY_SUB
    val WEEKLY_SUB = R.string.WEEKLY_SUB
    val WEEKLY_SUB_NOT_TRIAL = R.string.WEEKLY_SUB_NOT_TRIAL
    val WEEKLY_SUB_NOT_TRIAL_US_999 = R.string.WEEKLY_SUB_NOT_TRIAL_US_999
    val WEEKLY_US_999 = R.string.WEEKLY_US_999
    val WEEKLY_TEST_GOLD = R.string.WEEKLY_TEST_GOLD
    val WEEKLY_TEST_GOLD_NOT_TRIAL = R.string.WEEKLY_TEST_GOLD_NOT_TRIAL
    val WEEKLY_TEST_SILVER = R.string.WEEKLY_TEST_SILVER
    val WEEKLY_TEST_SILVER_NOT_TRIAL = R.string.WEEKLY_TEST_SILVER_NOT_TRIAL
}
