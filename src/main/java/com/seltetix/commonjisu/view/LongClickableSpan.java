package com.seltetix.commonjisu.view;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * {@link SpanClickMovementMethod} 가 지원되는 TextView에 사용하기 위한 {@link ClickableSpan}
 */
public abstract class LongClickableSpan extends ClickableSpan {

    /**
     * {@link ClickableSpan} 에 존재하는 {@link ClickableSpan#onClick(View)} 와 비슷한 함수
     */
    public abstract void onLongClick(View view);

}
