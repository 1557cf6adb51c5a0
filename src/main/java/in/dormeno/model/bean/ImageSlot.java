/*
 * Pairs a SlotType with a Media in public, mutable fields with no constructor, so both start as
 * null until a caller assigns them.
 */
package in.dormeno.model.bean;

/**
 * 图片槽位
 */
public final class ImageSlot {

    /**
     * 槽位类型
     */
    public enum SlotType {
        /**
         * 槽位是一个图片媒体
         */
        IMAGE,

        /**
         * 槽位是一个空的添加
         */
        ADD
    }

    /**
     * 槽位类型
     */
    public SlotType type;

    /**
     * 媒体信息
     */
    public Media media;

    @Override
    public final String toString() {
        return "ImageSlot{" +
                "type=" + type +
                ", media=" + media +
                '}';
    }
}
