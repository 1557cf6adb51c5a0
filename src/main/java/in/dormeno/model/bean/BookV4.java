/*
 * Holds one book entry that fastjson builds from a JSON object, each private field bound to the
 * key named in its @JSONField annotation and read back through plain getters and setters. Parsing
 * a book also builds its nested lists, categories as Category objects and activity as Assembly
 * objects. The class carries no table annotations, so it exists only as parsed data. Being
 * Serializable, it can be passed whole, but Java serialization then needs every element type in
 * those lists to be Serializable too.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A book of the author's own, as the v4 writing API lists it. status 2 and 6 block editing.
 */
public class BookV4 implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "intro")
    private String intro;

    /**
     * Kept as the raw int from the JSON with no check here, so any code that gates editing has to
     * compare it itself.
     */
    @JSONField(name = "status")
    private int status;

    @JSONField(name = "locate")
    private int locate;

    @JSONField(name = "count")
    private int count;

    @JSONField(name = "views")
    private int views;

    @JSONField(name = "belief")
    private int belief;

    @JSONField(name = "combat")
    private int combat;

    @JSONField(name = "subscribe")
    private int subscribe;

    @JSONField(name = "categories")
    private List<Category> categories;

    /**
     * Like categories, this list is null when the key is absent, since no getter here substitutes
     * an empty list; check before iterating.
     */
    @JSONField(name = "activity")
    private List<Assembly> activity;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLocate() {
        return locate;
    }

    public void setLocate(int locate) {
        this.locate = locate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getBelief() {
        return belief;
    }

    public void setBelief(int belief) {
        this.belief = belief;
    }

    public int getCombat() {
        return combat;
    }

    public void setCombat(int combat) {
        this.combat = combat;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Assembly> getActivity() {
        return activity;
    }

    public void setActivity(List<Assembly> activity) {
        this.activity = activity;
    }
}
