package zennodex.calculus.com.zennodex.listener;

import android.view.View;

/**
 * 往往ListView，GridView，RecyclerView之类会具备Item之间Touch交互需求
 */
public interface MyItemClickListener {
    /**
     * 当Item被单点时调用
     *
     * @param v        项目视图
     * @param object   项目缺省
     * @param position 视图位置
     */
    void onItemClick(View v, Object object, int position);

}
