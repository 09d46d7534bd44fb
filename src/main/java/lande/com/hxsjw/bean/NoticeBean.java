/*
 * One page of headline news plus the page count.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 头条新闻列表
 */
public class NoticeBean {
    /**
     * An int that reads as 0 when the key is absent.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * HomeBean.DataListBean extends this class, so adding or renaming a field here also changes
     * how home news items are parsed.
     */
    public static class ListBean {
        private String title;
        private String content;
        private String time;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
