package com.galmevan.ui.profit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of pupil: the user's mentor data and one page of apprentices.
 */
public class MentorBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    /**
     * Being primitives, these stay 0 when never set.
     */
    public int total;
    public int curPage;
    public int pageSize;
    public Data data;

    /**
     * Data and PupilResList are inner, not static, classes, so each instance holds its outer
     * object; serializing one also serializes the outer object.
     */
    public class Data implements Serializable {

        public String avatar;
        public String userName;
        public String parentUsername;
        public String pupilCount;
        public String unGraduateCount;
        public String graduateCount;
        public List<PupilResList> pupilResList;

        public class PupilResList implements Serializable {

            public String userName;
            /**
             * Milliseconds since the epoch.
             */
            public long createTime;
            public String acquirableMoney;
            /**
             * "0" not yet collected, "1" collected.
             */
            public String extracted;
        }
    }
}
