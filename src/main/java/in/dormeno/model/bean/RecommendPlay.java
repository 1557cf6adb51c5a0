/*
 * Maps a recommendation whose recommend_plays array is parsed into Play objects through Play's own
 * mapping. id and type are ints, so they default to 0 when absent. The class is not Serializable,
 * so unlike Recommend it cannot go through Java serialization as it stands.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A recommendation of plays.
 */
public class RecommendPlay {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "type")
    private int type;

    /**
     * This list is null, not empty, when the key is missing.
     */
    @JSONField(name = "recommend_plays")
    private List<Play> recommendPlays;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Play> getRecommendPlays() {
        return recommendPlays;
    }

    public void setRecommendPlays(List<Play> recommendPlays) {
        this.recommendPlays = recommendPlays;
    }
}
