package net.zenratix.vax.constant;

/**
 * Transcription task status: the code the server sends and the text shown for it.
 */
public enum TaskStatusEnum {
    RUNNING("Running", "处理中"),
    FAILURE("Failure", "处理失败"),
    SUCCESS("Success", "处理成功");

    private final String code;
    private final String desc;

    TaskStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
