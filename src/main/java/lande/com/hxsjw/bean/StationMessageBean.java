package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 站内消息列表
 */
public class StationMessageBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String time;
        private String isRead;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getUrl() {
            return url;
        }
    }
}
