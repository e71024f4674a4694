package ms.bd.device;

/** Tasks the module runs as actions (stop the sensors, read the locale); registered by TaskRegistry. */
final class ActionDispatcher {

    abstract static class BaseTask extends Dispatcher2.BaseTask {
    }

    private ActionDispatcher() {
    }
}
