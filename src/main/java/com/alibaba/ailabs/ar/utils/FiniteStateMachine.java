/*
 * A table-driven state machine. Transitions are registered through TransitionBuilder, and dispatch
 * scans them in insertion order, taking the first one whose from is the current state and whose
 * event matches. currentState and currentTransition change before the target's enterAction runs,
 * so an action can dispatch again and be matched against the new state. Unmatched events are
 * ignored.
 */
package com.alibaba.ailabs.ar.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有限状态机：状态间的迁移由事件触发，进入状态时执行它的enterAction。
 * 没有迁移的事件被忽略；状态先改变再执行动作（动作里可以再次分发事件）。
 */
public class FiniteStateMachine {

    public interface Action<T> {
        void onTransition(T from, T to, String event);
    }

    public static class State {
        public final String key;
        public Action<State> enterAction;

        public State(String key) {
            this.key = key;
        }
    }

    public static class Transition {
        public final State from;
        public final State to;
        public final String event;

        Transition(State from, State to, String event) {
            this.from = from;
            this.to = to;
            this.event = event;
        }
    }

    public class TransitionBuilder {
        private State from;
        private State to;
        private String event;

        public TransitionBuilder from(State from) {
            this.from = from;
            return this;
        }

        public TransitionBuilder to(State to) {
            this.to = to;
            return this;
        }

        public TransitionBuilder when(String event) {
            this.event = event;
            return this;
        }

        /**
         * Fields are not checked. A null event makes dispatch throw once it reaches this
         * transition from a matching state.
         */
        public void add() {
            transitions.add(new Transition(from, to, event));
        }
    }

    private final List<Transition> transitions = new ArrayList<>();
    protected State currentState;
    protected Transition currentTransition;

    public TransitionBuilder getStateTransitionBuilder() {
        return new TransitionBuilder();
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * The lock is reentrant, so a nested dispatch from an enterAction on the same thread proceeds.
     * Other threads wait until the whole chain returns.
     */
    public synchronized void dispatch(String event) {
        for (Transition transition : transitions) {
            // States are compared by reference, so callers must use the same State objects they
            // used when building transitions.
            if (transition.from == currentState && transition.event.equals(event)) {
                currentTransition = transition;
                currentState = transition.to;
                if (transition.to.enterAction != null) {
                    transition.to.enterAction.onTransition(transition.from, transition.to, event);
                }
                return;
            }
        }
    }
}
