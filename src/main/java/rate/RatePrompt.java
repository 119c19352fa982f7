package rate;

import java.util.Date;

/** When to ask for a rating, and what the "RateThisApp" preferences held at this launch. */
public class RatePrompt {
    public static Config config;
    public static Date installDate;
    public static int launchTimes;
    public static boolean optOut;

    /** The prompt shows from this many launches, or this many days after install. */
    public static class Config {
        public final int launchTimes;
        public final int installDays;

        public Config(int launchTimes, int installDays) {
            this.launchTimes = launchTimes;
            this.installDays = installDays;
        }
    }
}
