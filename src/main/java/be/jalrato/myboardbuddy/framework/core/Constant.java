package be.jalrato.myboardbuddy.framework.core;

/**
 * The type Constant.
 */
public class Constant {

    /**
     * The constant USER_AGENT_HEADER.
     */
    public static final String USER_AGENT_HEADER = "User-Agent";
}
