/*
 * Holds one tracking state code with the millisecond time stamp when it applied.
 */
package by.si.soundsleeper.free.model;

public class SleepTrackingState {

    public static final String STATE = "tracking_state";
    public static final String TIME_STAMP = "time_stamp";

    /**
     * State codes are offsets from 100: unknown is 100, awake 101 and asleep 102.
     */
    public static final int EXTRA = 100;
    public static final int STATE_UNKNOWN = EXTRA;
    public static final int STATE_AWAKE = EXTRA + 1;
    public static final int STATE_ASLEEP = EXTRA + 2;

    public int state;
    public long timeStamp;

    /**
     * Stamps the state with the current wall-clock time in milliseconds.
     */
    public SleepTrackingState(int state) {
        this.state = state;
        timeStamp = System.currentTimeMillis();
    }

    public SleepTrackingState(int state, long timeStamp) {
        this.state = state;
        this.timeStamp = timeStamp;
    }

    public boolean isUnknownState(){
        return state == STATE_UNKNOWN;
    }

    public boolean isAsleepState(){
        return state == STATE_ASLEEP;
    }

    @Override
    public String toString(){
        return "mState - " + state + ", mTimeStamp - " + timeStamp;
    }
}
