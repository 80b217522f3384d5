package com.galmevan.ui.classify.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of findMenu: the category tree, first level with its second and third levels.
 */
public class CategoryBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    public List<Data> data;

    public String getMsg() {
        return msg;
    }

    /**
     * Data is an inner, non-static class, so each instance refers to its enclosing CategoryBean.
     * Serializing a Data also serializes that bean. The same holds for Child and Child3 one level
     * down.
     */
    public class Data implements Serializable {

        public String id;
        public String name;
        public List<Child> child;
        /**
         * Marks the row chosen in the left list; set by the screens, not by the server.
         */
        public boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Child> getChild() {
            return child;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public class Child implements Serializable {

            public String id;
            public String name;
            public List<Child3> child;

            public String getName() {
                return name;
            }

            public List<Child3> getChild() {
                return child;
            }

            public class Child3 implements Serializable {

                public String id;
                public String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
