package www.mzg.com.bean;

/**
 * EventBus消息事件bean
 */

public class MessageEvent {

}
