/*
 * Contract for loading live sessions one page at a time, filtered by a numeric kind.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.PagedResultCallback;

import java.util.List;

public interface LiveListModel {

    /**
     * One page of lives of one kind (0 all, 1 upcoming, 2 on air, 3 replay).
     */
    void loadLives(PagedResultCallback<List<ClassBean>> callback, int type, int page);
}
