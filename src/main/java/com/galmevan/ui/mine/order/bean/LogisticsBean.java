package com.galmevan.ui.mine.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of logistic: the tracking steps of one order, newest first.
 */
public class LogisticsBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    public Data data;

    public class Data implements Serializable {

        public List<LogisticsListBean> list;

        public class LogisticsListBean implements Serializable {

            /**
             * Both fields stay exactly as the server sent them; nothing here parses the time.
             */
            public String content;
            public String time;
        }
    }
}
