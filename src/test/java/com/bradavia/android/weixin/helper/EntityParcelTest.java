/*
 * Round-trips four parcelable entities through a real Parcel under Robolectric and compares every
 * field after the copy. The fields of each entity are joined into one string, so a single assert
 * shows all of them at once.
 */
package com.bradavia.android.weixin.helper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.SubmitEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.MsgCountEntity;
import com.bradavia.android.weixin.entity.resp.TimeStampRespEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EntityParcelTest
{
    /**
     * Writes the entity, rewinds to position 0 and rebuilds it through the given CREATOR. Without
     * the rewind, the read would start past the written data.
     */
    private static <T> T copy(Parcelable entity, Parcelable.Creator<T> creator)
    {
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void entitiesSurviveAParcel()
    {
        SubmitEntity submit = copy(new SubmitEntity.SubmitEntityBuilder().withTitle("抱枕").withUrl("http://a.cn/1")
            .withReason("软").build(), SubmitEntity.CREATOR);
        assertEquals("抱枕|http://a.cn/1|软", submit.getTitle() + "|" + submit.getUrl() + "|" + submit.getReason());
        // The bitmap survives as a 4 by 2 image, which is checked through its width of 4.
        ShareEntity share = copy(new ShareEntity.ShareEntityBuilder().withId(9).withTitle("好物").withType(3)
            .withIcon(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)).withViewCode("v1").build(), ShareEntity.CREATOR);
        assertEquals("9|好物|3|4|v1", share.getId() + "|" + share.getTitle() + "|" + share.getType() + "|"
            + share.getIcon().getWidth() + "|" + share.getViewCode());
        // A share entity with no icon comes back with a null icon, so the parcel write and read
        // both handle the missing bitmap.
        assertNull(copy(new ShareEntity(), ShareEntity.CREATOR).getIcon());
        MsgCountEntity count = copy(new MsgCountEntity.Builder().setId(1).setMsgSystemCount(2).setMsgCommentCount(3)
            .setMsgUpCount(4).getMsgCountEntity(), MsgCountEntity.CREATOR);
        assertEquals("1|2|3|4", count.getId() + "|" + count.getMsgSystemCount() + "|" + count.getMsgCommentCount() + "|"
            + count.getMsgUpCount());
        // Both values stay strings across the parcel.
        TimeStampRespEntity stamp = copy(new TimeStampRespEntity.Builder().setTimestamp("1700000000").setStamp("ab12")
            .getTimeStampRespEntity(), TimeStampRespEntity.CREATOR);
        assertEquals("1700000000|ab12", stamp.getTimestamp() + "|" + stamp.getStamp());
    }
}
