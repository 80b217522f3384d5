/*
 * Holds a parsed, paged reward response: the envelope adds total, pageSize and curPage integers.
 * Its Data carries a bounty string plus a list of RewardRes entries, each with an amount, an
 * extractable flag, a creation time, a reward type code and a user id. As in the other beans,
 * every class is a plain holder of public fields whose toString walks those fields by reflection,
 * so printing a TreeBean prints the whole tree, including every reward entry. The inner classes
 * are non-static, so a RewardRes is tied to a Data and a Data to a TreeBean.
 */
package com.galmevan.ui.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TreeBean implements Serializable {
    /**
     * data : {"bounty":"12312312312","rewardRes":[{"acquirableMoney":"111","canExtracted":0,"createTime":"1553927447000","id":"0c0c810678fd434cbf92e1b60dddeb07","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1","canExtracted":0,"createTime":"1553927378000","id":"1ed6087eb75b409b84b668d8424d4584","rewardType":7,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553927161000","id":"936e51c88b2b4ad99d9ae3f59f582062","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553918880000","id":"039d228304a44791b289d1f76dcbd45f","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553918928000","id":"1b6e1aa49b9748f6af37fb0ccde0a341","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917875000","id":"272f7c6e3a0d4e93ae8136cfbb4e2dbe","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917928000","id":"289206a8bacd4352a7574eb46ac65eef","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553918006000","id":"46eab74c177f4b39aa1ef140db1a3591","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916780000","id":"685076ee2c47446c849e0ef76af80930","rewardType":2,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916905000","id":"782f4be5064d4778adce7dd851b4844e","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916986000","id":"79be6ea8c9424801b4aaa2ae703ab063","rewardType":8,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553925540000","id":"8ad13d36e83a4132bd7eccb3558069a6","rewardType":4,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917198000","id":"8e2421f69d5d493a9e2ba53d979280c0","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"11","canExtracted":0,"createTime":"1553928537000","id":"9075f21aa48741959382089eb9c15459","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917320000","id":"9c59b9951e824a11ab576058bdda58e7","rewardType":4,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1","canExtracted":0,"createTime":"1553925436000","id":"9cc08ca550a84631a4b30d2d0a11b9f5","rewardType":6,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"11","canExtracted":0,"createTime":"1553928344000","id":"a16c20929ee842dabf6bf3dcf71e8436","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"100","canExtracted":0,"createTime":"1553927322000","id":"a67132e13dcd46118ca6869e6f379fe7","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"100","canExtracted":0,"createTime":"1553927020000","id":"bd708a1791e341b9a60710d77579dd4c","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916948000","id":"cfd6c0a64d754f7ba72d3bfc2fa8f9d2","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917510000","id":"d52ae7008c994979838a5a6a8b3f7b51","rewardType":7,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553919441000","id":"e458df2534494c34a6b4eab778ae4eb7","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553919101000","id":"ea6ed9799c6f4895b8d8ebde923d58d9","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917163000","id":"ef29f67433db402e840695a44f20665f","rewardType":2,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916882000","id":"f4d29edddfab46618fab9c17bdb5d7ed","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"}]}
     * code : 0
     * msg : 成功
     * status : 1
     * total : 25
     * pageSize : 20
     * curPage : 1
     */

    public Data data;
    /**
     * code, msg and status stay strings while the paging values below are ints, so only the paging
     * values can be used in arithmetic without parsing.
     */
    public String code;
    public String msg;
    public String status;
    /**
     * The sample gives 25 here. If the parser leaves a missing key unset, the field reads as the
     * int default 0, the same as a real zero.
     */
    public int total;
    /**
     * pageSize and curPage are plain ints with no bounds checks here; the sample gives 20 and 1,
     * and nothing in this class relates them to the length of rewardRes.
     */
    public int pageSize;
    public int curPage;

    /**
     * Prints the paging values as numbers, for example total=25\n,pageSize=20\n,curPage=1\n, with
     * the envelope strings and the nested Data alongside them in whatever order getFields reports.
     */
    @Override
    public String toString() {
        String tmp = "";
        for (Field f : this.getClass().getFields()) {
            try {
                // Each entry ends with a newline and then a comma, so every field after the first
                // begins its line with a comma, as in "code=0\n,msg=ok\n,".
                tmp += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception ignored) {
            }
        }

        // getFields is called a second time only to test whether any public field exists; with
        // none, tmp is empty and returned as is, giving TreeBean[].
        Field[] fields = this.getClass().getFields();
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
    }

    /**
     * Holds the bounty string and the reward list. Amounts stay strings: the sample bounty
     * 12312312312 is larger than int's maximum of 2147483647, so an int field could not hold it.
     */
    public class Data implements Serializable{
        /**
         * bounty : 12312312312
         * rewardRes : [{"acquirableMoney":"111","canExtracted":0,"createTime":"1553927447000","id":"0c0c810678fd434cbf92e1b60dddeb07","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1","canExtracted":0,"createTime":"1553927378000","id":"1ed6087eb75b409b84b668d8424d4584","rewardType":7,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553927161000","id":"936e51c88b2b4ad99d9ae3f59f582062","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553918880000","id":"039d228304a44791b289d1f76dcbd45f","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553918928000","id":"1b6e1aa49b9748f6af37fb0ccde0a341","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917875000","id":"272f7c6e3a0d4e93ae8136cfbb4e2dbe","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917928000","id":"289206a8bacd4352a7574eb46ac65eef","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553918006000","id":"46eab74c177f4b39aa1ef140db1a3591","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916780000","id":"685076ee2c47446c849e0ef76af80930","rewardType":2,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916905000","id":"782f4be5064d4778adce7dd851b4844e","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916986000","id":"79be6ea8c9424801b4aaa2ae703ab063","rewardType":8,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553925540000","id":"8ad13d36e83a4132bd7eccb3558069a6","rewardType":4,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917198000","id":"8e2421f69d5d493a9e2ba53d979280c0","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"11","canExtracted":0,"createTime":"1553928537000","id":"9075f21aa48741959382089eb9c15459","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917320000","id":"9c59b9951e824a11ab576058bdda58e7","rewardType":4,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1","canExtracted":0,"createTime":"1553925436000","id":"9cc08ca550a84631a4b30d2d0a11b9f5","rewardType":6,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"11","canExtracted":0,"createTime":"1553928344000","id":"a16c20929ee842dabf6bf3dcf71e8436","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"100","canExtracted":0,"createTime":"1553927322000","id":"a67132e13dcd46118ca6869e6f379fe7","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"100","canExtracted":0,"createTime":"1553927020000","id":"bd708a1791e341b9a60710d77579dd4c","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916948000","id":"cfd6c0a64d754f7ba72d3bfc2fa8f9d2","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917510000","id":"d52ae7008c994979838a5a6a8b3f7b51","rewardType":7,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553919441000","id":"e458df2534494c34a6b4eab778ae4eb7","rewardType":5,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"1233123123123","canExtracted":0,"createTime":"1553919101000","id":"ea6ed9799c6f4895b8d8ebde923d58d9","rewardType":3,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553917163000","id":"ef29f67433db402e840695a44f20665f","rewardType":2,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"},{"acquirableMoney":"10","canExtracted":0,"createTime":"1553916882000","id":"f4d29edddfab46618fab9c17bdb5d7ed","rewardType":1,"userId":"cb8d1719f1964572b21cc036bf3ba4d1"}]
         */

        public String bounty;
        /**
         * The sample carries 25 entries here, and their createTime values are not in sorted order,
         * so this list keeps whatever order the response sends.
         */
        public List<RewardRes> rewardRes;

        /**
         * Printing the list calls each RewardRes toString in turn, so one Data string holds every
         * reward entry, each wrapped in RewardRes[...].
         */
        @Override
        public String toString() {
            String tmp = "";
            for (Field f : this.getClass().getFields()) {
                try {
                    tmp += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception ignored) {
                }
            }

            Field[] fields = this.getClass().getFields();
            return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
        }

        /**
         * One reward record; its numeric-looking values split by type: canExtracted and rewardType
         * are ints, while acquirableMoney and createTime are strings.
         */
        public class RewardRes implements Serializable{
            /**
             * acquirableMoney : 111
             * canExtracted : 0
             * createTime : 1553927447000
             * id : 0c0c810678fd434cbf92e1b60dddeb07
             * rewardType : 5
             * userId : cb8d1719f1964572b21cc036bf3ba4d1
             */

            public String acquirableMoney;
            /**
             * An int flag; every sample entry has 0, and an unset field also reads 0, so the two
             * cannot be told apart here.
             */
            public int canExtracted;
            /**
             * Creation time as a string of digits such as "1553927447000"; unlike endTime in the
             * product beans it is not a long, so ordering needs Long.parseLong first, since string
             * comparison matches numeric order only when lengths are equal.
             */
            public String createTime;
            public String id;
            /**
             * An int code; the sample uses values 1 through 8, and no mapping from code to meaning
             * lives in this class.
             */
            public int rewardType;
            public String userId;

            /**
             * For the first sample entry this gives
             * RewardRes[acquirableMoney=111\n,canExtracted=0\n,...], with field order taken from
             * getFields.
             */
            @Override
            public String toString() {
                String tmp = "";
                for (Field f : this.getClass().getFields()) {
                    try {
                        tmp += f.getName() + "=" + f.get(this) + "\n" + ",";
                    } catch (Exception ignored) {
                    }
                }

                Field[] fields = this.getClass().getFields();
                return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
            }
        }
    }
}
