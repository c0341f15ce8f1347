/*
 * Reuses OutletCollectAdapter unchanged, so the row layout and binding come entirely from the
 * parent class.
 */
package com.syrezo.beck.fragment.wrong;

import android.content.Context;

import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.fragment.collect.OutletCollectAdapter;

import java.util.List;

/**
 * 有错题的小节，行与收藏的小节相同
 */
public class OutletWrongAdapter extends OutletCollectAdapter {

	public OutletWrongAdapter(List<OutlineBean> outlineBeans, Context context) {
		super(outlineBeans, context);
	}

}
