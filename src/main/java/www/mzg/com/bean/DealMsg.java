/*
 * Event payload posted through DealCtrl: an event type plus one optional string. Because the
 * constructor is private, messages can only be built with Builder. create copies the builder's
 * fields into a new message, so one builder can produce several messages.
 */
package www.mzg.com.bean;

/**
 * 事件传递msg
 */

public class DealMsg {
    /**
     * Public and mutable, so a subscriber can change a message after it has been posted.
     */
    public DealEnum toWhere;
    public String arg1;
    private DealMsg() {
    }

    public static class Builder {
        private DealEnum toWhere;
        private String arg1;


        public Builder setToWhere(DealEnum toWhere) {
            this.toWhere = toWhere;
            return this;
        }


        public Builder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }


        public DealMsg create() {
            DealMsg msg = new DealMsg();
            msg.toWhere=toWhere;
            msg.arg1=arg1;
            return msg;
        }
    }

}
