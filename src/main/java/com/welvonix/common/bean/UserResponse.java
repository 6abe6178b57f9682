package com.welvonix.common.bean;

/**
 * The server's answer to a login or a user refresh. state is "上线" once the app is live, so the
 * login goes to the lobby; any other state shows the warm-up page.
 */
public class UserResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is what User.userLogin stores, so it must be present in a login answer.
         */
        private User userInfo;
        private String state;

        public User getUserInfo() {
            return userInfo;
        }

        public String getState() {
            return state;
        }
    }
}
