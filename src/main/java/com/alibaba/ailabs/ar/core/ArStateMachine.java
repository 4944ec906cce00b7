/*
 * Drives the AR flow through a fixed chain of states: detection, config download, parsing, then
 * updating the on-screen toggle, with a return to the start whenever the target is lost. The
 * constructor registers every transition on the FiniteStateMachine base and starts in init.
 * Callers move the machine forward with dispatch and the event constants, and send it back to init
 * with sendMissEvent. One shared listener is attached to every state and picks which
 * CustomArAction to run from the event name alone. The five actions are set from outside, and any
 * of them may be null.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.FiniteStateMachine;

public class ArStateMachine extends FiniteStateMachine {

    private static final String TAG = ArStateMachine.class.getSimpleName();
    /**
     * Volatile, so that the double-checked lazy creation in getInstance hands a fully constructed
     * machine to other threads.
     */
    private static volatile ArStateMachine INSTANCE = null;

    /**
     * Each of these callbacks is run by enterAction and stays null until its setter is called; a
     * null action is skipped and only the log line is written.
     */
    private CustomArAction detectSuccessAction = null;
    private CustomArAction downloadConfigAction = null;
    private CustomArAction parseConfigAction = null;
    private CustomArAction updateAction = null;
    private CustomArAction missAction = null;

    public ArStateMachine() {
        createSateMachine();
    }

    /**
     * Checks once without the lock, then again inside it, so two threads racing on the first call
     * still build only one instance.
     */
    public static ArStateMachine getInstance() {
        if (INSTANCE == null) {
            synchronized (ArStateMachine.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ArStateMachine();
                }
            }
        }

        return INSTANCE;
    }

    public interface CustomArAction {
        void action();
    }

    // event between normal flow
    public static final String EVENT_DETECT_SUCCESS = "detect_success";
    public static final String EVENT_DOWNLOAD_CONFIG = "download";
    public static final String EVENT_DOWNLOAD_FINISH = "download_finish";
    public static final String EVENT_PARSE_CONFIG = "parse";
    public static final String EVENT_UPDATE = "updating";
    public static final String EVENT_UPDATE_SELF = "update_self";
    public static final String EVENT_MOVE_ON_SCREEN = "move_on_screen";
    public static final String EVENT_UPDATE_MOVE_ON_SCREEN = "update_move_on_screen";

    // event when getting miss signal
    public static final String EVENT_MISS_FROM_DETECT = "miss_from_detect_success";
    public static final String EVENT_MISS_FROM_DOWNLOAD = "miss_from_download";
    public static final String EVENT_MISS_FROM_DOWNLOAD_FINISH = "miss_from_download_success";
    public static final String EVENT_MISS_FROM_PARSE = "miss_from_parse";
    public static final String EVENT_MISS_FROM_UPDATE = "miss_from_update";
    public static final String EVENT_MISS_FROM_MOVE_ON_SCREEN = "miss_from_move_on_screen";

    /**
     * These key strings are what sendMissEvent and isCurrentStateReadyToMoveOnScreen compare
     * against, so renaming a key here means changing those string cases too.
     */
    public final State STATE_INIT = new State("init");
    public final State STATE_DETECTED = new State("detected");
    public final State STATE_DOWNLOAD = new State("download_config");
    public final State STATE_DOWNLOAD_FINISH = new State("download_config_finish");
    public final State STATE_PARSE = new State("parse_config");
    public final State STATE_UPDATE = new State("update");
    public final State STATE_MOVE_ON_SCREEN = new State("move_on_screen");

    private FiniteStateMachine.Action<State> enterAction = new Action<State>() {
        @Override
        public void onTransition(State from, State to, String event) {
            // Switches on the event, not on from or to, so the same action fires for every
            // transition using that event, including the self-loops on update and move_on_screen.
            switch (event) {
            case EVENT_DETECT_SUCCESS:
                ArLog.d(TAG, "onTransition: " + event);
                if (detectSuccessAction != null) {
                    detectSuccessAction.action();
                }
                break;
            case EVENT_DOWNLOAD_CONFIG:
                ArLog.d(TAG, "onTransition: " + event);
                if (downloadConfigAction != null) {
                    downloadConfigAction.action();
                }
                break;
            // Reaching download_config_finish only logs and has no action, so the parse step
            // starts only when EVENT_PARSE_CONFIG is dispatched.
            case EVENT_DOWNLOAD_FINISH:
                ArLog.d(TAG, "onTransition: " + event);
                break;
            case EVENT_PARSE_CONFIG:
                ArLog.d(TAG, "onTransition: " + event);
                if (parseConfigAction != null) {
                    parseConfigAction.action();
                }
                break;
            // All four update-side events share updateAction, so it runs on the first entry into
            // update, on each repeated update, on the move to move_on_screen and on each update
            // there.
            case EVENT_UPDATE:
            case EVENT_UPDATE_SELF:
            case EVENT_MOVE_ON_SCREEN:
            case EVENT_UPDATE_MOVE_ON_SCREEN:
                ArLog.d(TAG, "onTransition: " + event);
                if (updateAction != null) {
                    updateAction.action();
                }
                break;
            // Every miss event lands in init and runs the same missAction, whichever stage was
            // lost.
            case EVENT_MISS_FROM_DETECT:
            case EVENT_MISS_FROM_DOWNLOAD:
            case EVENT_MISS_FROM_DOWNLOAD_FINISH:
            case EVENT_MISS_FROM_PARSE:
            case EVENT_MISS_FROM_UPDATE:
            case EVENT_MISS_FROM_MOVE_ON_SCREEN:
                ArLog.d(TAG, "onTransition: " + event);
                if (missAction != null) {
                    missAction.action();
                }
                break;
            }
        }
    };

    private void createSateMachine() {
        // The same listener object goes on all seven states, so one place reacts to every
        // transition.
        STATE_INIT.enterAction = enterAction;
        STATE_DETECTED.enterAction = enterAction;
        STATE_DOWNLOAD.enterAction = enterAction;
        STATE_DOWNLOAD_FINISH.enterAction = enterAction;
        STATE_PARSE.enterAction = enterAction;
        STATE_UPDATE.enterAction = enterAction;
        STATE_MOVE_ON_SCREEN.enterAction = enterAction;

        /**
         * normal flow event
         */
        // detect success
        getStateTransitionBuilder().from(STATE_INIT).to(STATE_DETECTED).when(EVENT_DETECT_SUCCESS).add();
        // send download request
        getStateTransitionBuilder().from(STATE_DETECTED).to(STATE_DOWNLOAD).when(EVENT_DOWNLOAD_CONFIG).add();
        // download config success
        getStateTransitionBuilder().from(STATE_DOWNLOAD).to(STATE_DOWNLOAD_FINISH).when(EVENT_DOWNLOAD_FINISH).add();
        // start parsing config
        getStateTransitionBuilder().from(STATE_DOWNLOAD_FINISH).to(STATE_PARSE).when(EVENT_PARSE_CONFIG).add();
        // finish parsing config start updating ar toggle
        getStateTransitionBuilder().from(STATE_PARSE).to(STATE_UPDATE).when(EVENT_UPDATE).add();
        // update ar toggle position in update state
        getStateTransitionBuilder().from(STATE_UPDATE).to(STATE_UPDATE).when(EVENT_UPDATE_SELF).add();
        // ar toggle moved to position
        getStateTransitionBuilder().from(STATE_UPDATE).to(STATE_MOVE_ON_SCREEN).when(EVENT_MOVE_ON_SCREEN).add();
        // update ar toggle position on screen or other places
        getStateTransitionBuilder().from(STATE_MOVE_ON_SCREEN).to(STATE_MOVE_ON_SCREEN).when(EVENT_UPDATE_MOVE_ON_SCREEN).add();

        /**
         * miss detection event
         */
        getStateTransitionBuilder().from(STATE_DETECTED).to(STATE_INIT).when(EVENT_MISS_FROM_DETECT).add();
        // Each non-init state has its own miss event back to init; init has none, which is why
        // sendMissEvent ignores it.
        getStateTransitionBuilder().from(STATE_DOWNLOAD).to(STATE_INIT).when(EVENT_MISS_FROM_DOWNLOAD).add();
        getStateTransitionBuilder().from(STATE_DOWNLOAD_FINISH).to(STATE_INIT).when(EVENT_MISS_FROM_DOWNLOAD_FINISH).add();
        getStateTransitionBuilder().from(STATE_PARSE).to(STATE_INIT).when(EVENT_MISS_FROM_PARSE).add();
        getStateTransitionBuilder().from(STATE_UPDATE).to(STATE_INIT).when(EVENT_MISS_FROM_UPDATE).add();
        getStateTransitionBuilder().from(STATE_MOVE_ON_SCREEN).to(STATE_INIT).when(EVENT_MISS_FROM_MOVE_ON_SCREEN).add();

        // Set directly rather than through a transition, so no action runs for the starting state.
        currentState = STATE_INIT;
    }

    /**
     * Picks the miss event that matches the current key, so a caller can report a lost target
     * without knowing the stage. For example, in parse_config it dispatches EVENT_MISS_FROM_PARSE,
     * and the machine returns to init and runs missAction. In init, or with an unlisted key,
     * nothing is dispatched.
     */
    public void sendMissEvent() {
        if (currentState != null) {
            switch (currentState.key) {
            case "init":
                break;
            case "detected":
                dispatch(ArStateMachine.EVENT_MISS_FROM_DETECT);
                break;
            case "download_config":
                dispatch(ArStateMachine.EVENT_MISS_FROM_DOWNLOAD);
                break;
            case "download_config_finish":
                dispatch(ArStateMachine.EVENT_MISS_FROM_DOWNLOAD_FINISH);
                break;
            case "parse_config":
                dispatch(ArStateMachine.EVENT_MISS_FROM_PARSE);
                break;
            case "update":
                dispatch(ArStateMachine.EVENT_MISS_FROM_UPDATE);
                break;
            case "move_on_screen":
                dispatch(ArStateMachine.EVENT_MISS_FROM_MOVE_ON_SCREEN);
                break;
            }
        }
    }

    /**
     * True only in update, the one state with an EVENT_MOVE_ON_SCREEN transition out; the
     * comparison ignores letter case.
     */
    public boolean isCurrentStateReadyToMoveOnScreen() {
        return currentState != null && currentState.key.equalsIgnoreCase(STATE_UPDATE.key);
    }

    /**
     * Jumps straight back to init without dispatching, so missAction and every other action are
     * skipped, unlike the miss path.
     */
    public void reset() {
        currentState = STATE_INIT;
        currentTransition = null;
    }

    /**
     * Replaces any earlier action; passing null makes this step a log-only transition.
     */
    public void setDetectSuccessAction(CustomArAction action) {
        detectSuccessAction = action;
    }

    public void setDownloadConfigAction(CustomArAction action) {
        downloadConfigAction = action;
    }

    public void setParseConfigAction(CustomArAction action) {
        parseConfigAction = action;
    }

    public void setUpdateAction(CustomArAction action) {
        updateAction = action;
    }

    public void setMissAction(CustomArAction action) {
        missAction = action;
    }

}
