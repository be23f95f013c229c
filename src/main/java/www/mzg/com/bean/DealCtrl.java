/*
 * Static helpers that post a DealMsg on the default EventBus so that every registered subscriber
 * receives it. The overloads differ only in how much of the message the caller supplies, and none
 * of them keep any state.
 */
package www.mzg.com.bean;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于页面通信
 */

public class DealCtrl {
    //----------------------------base-----------------------------//

    public static void send(@NonNull DealEnum dealType) {
        // arg1 stays null in this overload.
        DealMsg.Builder builder = new DealMsg.Builder();
        builder.setToWhere(dealType);
        EventBus.getDefault().post(builder.create());
    }

    public static void send(@NonNull DealEnum dealType, String arg1) {
        DealMsg.Builder builder = new DealMsg.Builder();
        builder.setToWhere(dealType);
        builder.setArg1(arg1);
        EventBus.getDefault().post(builder.create());
    }

    /**
     * create is called here, so each send posts a new message built from the builder's current
     * fields.
     */
    public static void send(@NonNull DealMsg.Builder builder) {
        EventBus.getDefault().post(builder.create());
    }

    public static void send(@NonNull DealMsg dealMsg) {
        EventBus.getDefault().post(dealMsg);

    }

}
