package com.miterix.library_common.bean;

import java.util.List;

/**
 * The won items of the member plus the customer-service contact that hands out prizes.
 */
public class MyStarBean {

    private ServiceDTO service;
    private List<ListDTO> list;

    public ServiceDTO getService() {
        return service;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ServiceDTO {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    /**
     * type: 0 star coins, 1 starlight, 2 a prize named by name and claimed with code.
     */
    public static class ListDTO {

        private int type;
        private int num;
        private String name;
        private String createAt;
        private String code;

        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCode() {
            return code;
        }
    }
}
