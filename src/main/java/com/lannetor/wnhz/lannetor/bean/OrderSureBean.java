/*
 * Parsed reply for the order confirmation page. data holds a tip, the course picture, title and
 * aging_time, and the price fields total_price, email_price and total_fee. It also holds the
 * have_file and is_file flags, one shipping address, and otherList, a list of further items, each
 * with a lid, picture, title and price.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 确认订单页的数据
 */
public class OrderSureBean {
    private String re;
    private String info;
    private DataBean data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tip;
        private String pic;
        private String title;
        private String aging_time;
        /**
         * All three price values are strings, so any sum needs parsing first, for example
         * total_price 100 plus email_price 10. Nothing here checks total_fee against such a sum.
         */
        private String total_price;
        private String email_price;
        private String total_fee;
        /**
         * have_file and is_file are two separate text flags kept as received.
         */
        private String have_file;
        private String is_file;
        /**
         * address_list is a single AddressListBean, not a list, and it is null when the reply has
         * none.
         */
        private AddressListBean address_list;
        private List<OtherListBean> otherList;

        public String getTip() {
            return tip;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getAging_time() {
            return aging_time;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getEmail_price() {
            return email_price;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getHave_file() {
            return have_file;
        }

        public String getIs_file() {
            return is_file;
        }

        public AddressListBean getAddress_list() {
            return address_list;
        }

        public List<OtherListBean> getOtherList() {
            return otherList;
        }

        public static class AddressListBean {
            private String consignee;
            private String telephone;
            private String address;
            private String address_id;

            public String getConsignee() {
                return consignee;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAddress() {
                return address;
            }

            public String getAddress_id() {
                return address_id;
            }
        }

        public static class OtherListBean {
            private String lid;
            private String pic;
            private String title;
            /**
             * price is text, so adding an item's price to a running total needs it parsed to a
             * number first.
             */
            private String price;

            public String getLid() {
                return lid;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
