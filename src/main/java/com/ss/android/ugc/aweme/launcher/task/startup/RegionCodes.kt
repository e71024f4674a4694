package com.ss.android.ugc.aweme.launcher.task.startup

/**
 * These are compared with the uppercased current region, so every entry must stay uppercase.
 */
val regionCodes = arrayOf(
    "US",  // 美国
    "GU",
    "HN",
    "NI",  // 尼加拉瓜
    "PA",  // 巴拿马
    "CR",  // 哥斯达黎加
    "SV",  // 萨尔瓦多
    "AR",  // 阿根廷
    "BO",  // 玻利维亚
    "CL",  // 智利
    "CO",  // 哥伦比亚
    "EC",  // 厄瓜多尔
    "PE",  // 秘鲁
    "PY",  // 巴拉圭
    "UY",  // 乌拉圭
    "VE",  // 委内瑞拉
)
