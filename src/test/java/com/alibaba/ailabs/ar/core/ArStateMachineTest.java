/*
 * Checks ArStateMachine's dispatch. An event with no transition from the initial state leaves it
 * unchanged, an enter action may dispatch a further event, and sendMissEvent returns the machine
 * to the initial state.
 */
package com.alibaba.ailabs.ar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArStateMachineTest {

    @Test
    public void unknownEventsAreIgnoredAndEnterActionsMayDispatchAgain() {
        ArStateMachine machine = new ArStateMachine();
        machine.dispatch(ArStateMachine.EVENT_PARSE_CONFIG);
        assertSame(machine.STATE_INIT, machine.getCurrentState());

        // detect_success runs its action, which asks for the download: the machine ends in download_config
        machine.setDetectSuccessAction(() -> machine.dispatch(ArStateMachine.EVENT_DOWNLOAD_CONFIG));
        // An array lets the lambda count calls, because captured locals must be effectively final.
        int[] downloads = {0};
        machine.setDownloadConfigAction(() -> downloads[0]++);
        machine.dispatch(ArStateMachine.EVENT_DETECT_SUCCESS);
        assertSame(machine.STATE_DOWNLOAD, machine.getCurrentState());
        // Exactly one download run shows the nested dispatch happened once.
        assertEquals(1, downloads[0]);

        machine.sendMissEvent();
        assertSame(machine.STATE_INIT, machine.getCurrentState());
    }
}
