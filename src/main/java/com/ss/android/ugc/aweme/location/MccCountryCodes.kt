package com.ss.android.ugc.aweme.location

// 静态 MCC → ISO Country Code 映射表
class MccCountryCodes {
    /**
     * The map is built once, when the companion object is first used, and every caller then shares
     * the same read-only instance. Callers reach it as MccCountryCodes.countryByMcc; creating a
     * MccCountryCodes instance is never needed.
     */
    companion object {
        /**
         * Keys are three-digit MCCs held as Int, so an MCC read as text must be parsed first:
         * "310" becomes 310, which gives "US". Values are two-letter uppercase ISO country codes.
         * A lookup through get() returns null for any MCC not listed, such as 999, so callers must
         * handle the missing case. getValue() throws for the same input. The mapping is
         * many-to-one. For example, 310 through 316 all give "US", and 424, 430 and 431 all give
         * "AE". Because of this, inverting the map would keep only one MCC per country and lose
         * the others. mapOf keeps the last pair when a key repeats, so a new entry whose key is
         * already listed silently replaces the earlier one. Every key must therefore stay unique.
         * Iteration follows declaration order, which is grouped by ascending MCC, so adding
         * entries out of place changes that order for anyone who iterates.
         */
        val countryByMcc: Map<Int, String> = mapOf(
            202 to "GR", // Greece
            204 to "NL", // Netherlands
            206 to "BE", // Belgium
            208 to "FR", // France
            212 to "MC", // Monaco
            213 to "AD", // Andorra
            214 to "ES", // Spain
            216 to "HU", // Hungary
            218 to "BA", // Bosnia and Herzegovina
            219 to "HR", // Croatia
            220 to "RS", // Serbia
            222 to "IT", // Italy
            225 to "VA", // Vatican City
            226 to "RO", // Romania
            228 to "CH", // Switzerland
            230 to "CZ", // Czech Republic
            231 to "SK", // Slovakia
            232 to "AT", // Austria
            234 to "GB", // United Kingdom
            235 to "GB", // United Kingdom (Jersey, Guernsey, Isle of Man)
            238 to "DK", // Denmark
            240 to "SE", // Sweden
            242 to "NO", // Norway
            244 to "FI", // Finland
            246 to "LT", // Lithuania
            247 to "LV", // Latvia
            248 to "EE", // Estonia
            250 to "RU", // Russia
            255 to "UA", // Ukraine
            257 to "BY", // Belarus
            259 to "MD", // Moldova
            260 to "PL", // Poland
            262 to "DE", // Germany
            266 to "GI", // Gibraltar
            268 to "PT", // Portugal
            270 to "LU", // Luxembourg
            272 to "IE", // Ireland
            274 to "IS", // Iceland
            276 to "AL", // Albania
            278 to "MT", // Malta
            280 to "CY", // Cyprus
            282 to "GE", // Georgia
            283 to "AM", // Armenia
            284 to "BG", // Bulgaria
            286 to "TR", // Turkey
            288 to "FO", // Faroe Islands
            290 to "GL", // Greenland
            292 to "SM", // San Marino
            293 to "SI", // Slovenia
            294 to "MK", // North Macedonia
            295 to "LI", // Liechtenstein
            297 to "ME", // Montenegro
            302 to "CA", // Canada
            308 to "PM", // Saint Pierre and Miquelon
            310 to "US", // United States
            311 to "US", // United States
            312 to "US", // United States
            313 to "US", // United States
            314 to "US", // United States
            315 to "US", // United States
            316 to "US", // United States
            330 to "PR", // Puerto Rico
            332 to "VI", // US Virgin Islands
            334 to "MX", // Mexico
            338 to "JM", // Jamaica
            340 to "MQ", // Martinique
            342 to "BB", // Barbados
            344 to "AG", // Antigua and Barbuda
            346 to "KY", // Cayman Islands
            348 to "VG", // British Virgin Islands
            350 to "BM", // Bermuda
            352 to "GD", // Grenada
            354 to "MS", // Montserrat
            356 to "KN", // Saint Kitts and Nevis
            358 to "LC", // Saint Lucia
            360 to "VC", // Saint Vincent and the Grenadines
            362 to "CW", // Curaçao
            363 to "AW", // Aruba
            364 to "BS", // Bahamas
            365 to "AI", // Anguilla
            366 to "DM", // Dominica
            368 to "CU", // Cuba
            370 to "DO", // Dominican Republic
            372 to "HT", // Haiti
            374 to "TT", // Trinidad and Tobago
            376 to "TC", // Turks and Caicos Islands
            400 to "AZ", // Azerbaijan
            401 to "KZ", // Kazakhstan
            402 to "BT", // Bhutan
            404 to "IN", // India
            405 to "IN", // India
            406 to "IN", // India
            410 to "PK", // Pakistan
            412 to "AF", // Afghanistan
            413 to "LK", // Sri Lanka
            414 to "MM", // Myanmar
            415 to "LB", // Lebanon
            416 to "JO", // Jordan
            417 to "SY", // Syria
            418 to "IQ", // Iraq
            419 to "KW", // Kuwait
            420 to "SA", // Saudi Arabia
            421 to "YE", // Yemen
            422 to "OM", // Oman
            424 to "AE", // United Arab Emirates
            425 to "PS", // Palestine
            426 to "BH", // Bahrain
            427 to "QA", // Qatar
            428 to "MN", // Mongolia
            429 to "NP", // Nepal
            430 to "AE", // United Arab Emirates
            431 to "AE", // United Arab Emirates
            432 to "IR", // Iran
            434 to "UZ", // Uzbekistan
            436 to "TJ", // Tajikistan
            437 to "KG", // Kyrgyzstan
            438 to "TM", // Turkmenistan
            440 to "JP", // Japan
            441 to "JP", // Japan
            450 to "KR", // South Korea
            452 to "VN", // Vietnam
            454 to "HK", // Hong Kong
            455 to "MO", // Macau
            456 to "KH", // Cambodia
            457 to "LA", // Laos
            460 to "CN", // China
            461 to "CN", // China
            466 to "TW", // Taiwan
            467 to "KP", // North Korea
            470 to "BD", // Bangladesh
            472 to "MV", // Maldives
            502 to "MY", // Malaysia
            505 to "AU", // Australia
            510 to "ID", // Indonesia
            514 to "TL", // East Timor (Timor-Leste)
            515 to "PH", // Philippines
            520 to "TH", // Thailand
            525 to "SG", // Singapore
            528 to "BN", // Brunei
            530 to "NZ", // New Zealand
            534 to "MP", // Northern Mariana Islands
            535 to "GU", // Guam
            536 to "NR", // Nauru
            537 to "PG", // Papua New Guinea
            539 to "TO", // Tonga
            540 to "SB", // Solomon Islands
            541 to "VU", // Vanuatu
            542 to "FJ", // Fiji
            543 to "WF", // Wallis and Futuna
            544 to "AS", // American Samoa
            545 to "KI", // Kiribati
            546 to "NC", // New Caledonia
            547 to "PF", // French Polynesia
            548 to "CK", // Cook Islands
            549 to "WS", // Samoa
            550 to "FM", // Micronesia
            551 to "MH", // Marshall Islands
            552 to "PW", // Palau
            555 to "NU", // Niue
            602 to "EG", // Egypt
            603 to "DZ", // Algeria
            604 to "MA", // Morocco
            605 to "TN", // Tunisia
            606 to "LY", // Libya
            607 to "GM", // Gambia
            608 to "SN", // Senegal
            609 to "MR", // Mauritania
            610 to "ML", // Mali
            611 to "GN", // Guinea
            612 to "CI", // Ivory Coast (Cote d'Ivoire)
            613 to "BF", // Burkina Faso
            614 to "NE", // Niger
            615 to "TG", // Togo
            616 to "BJ", // Benin
            617 to "MU", // Mauritius
            618 to "LR", // Liberia
            619 to "SL", // Sierra Leone
            620 to "GH", // Ghana
            621 to "NG", // Nigeria
            622 to "TD", // Chad
            623 to "CF", // Central African Republic
            624 to "CM", // Cameroon
            625 to "CV", // Cape Verde
            626 to "ST", // Sao Tome and Principe
            627 to "GQ", // Equatorial Guinea
            628 to "GA", // Gabon
            629 to "CG", // Republic of the Congo
            630 to "CD", // Democratic Republic of the Congo
            631 to "AO", // Angola
            632 to "GW", // Guinea-Bissau
            633 to "SC", // Seychelles
            634 to "SD", // Sudan
            635 to "RW", // Rwanda
            636 to "ET", // Ethiopia
            637 to "SO", // Somalia
            638 to "DJ", // Djibouti
            639 to "KE", // Kenya
            640 to "TZ", // Tanzania
            641 to "UG", // Uganda
            642 to "BI", // Burundi
            643 to "MZ", // Mozambique
            645 to "ZM", // Zambia
            646 to "MG", // Madagascar
            647 to "RE", // Reunion
            648 to "ZW", // Zimbabwe
            649 to "NA", // Namibia
            650 to "MW", // Malawi
            651 to "LS", // Lesotho
            652 to "BW", // Botswana
            653 to "SZ", // Eswatini (Swaziland)
            654 to "KM", // Comoros
            655 to "ZA", // South Africa
            657 to "ER", // Eritrea
            702 to "BZ", // Belize
            704 to "GT", // Guatemala
            706 to "SV", // El Salvador
            708 to "HN", // Honduras
            710 to "NI", // Nicaragua
            712 to "CR", // Costa Rica
            714 to "PA", // Panama
            716 to "PE", // Peru
            722 to "AR", // Argentina
            724 to "BR", // Brazil
            730 to "CL", // Chile
            732 to "CO", // Colombia
            734 to "VE", // Venezuela
            736 to "BO", // Bolivia
            738 to "GY", // Guyana
            740 to "EC", // Ecuador
            742 to "GF", // French Guiana
            744 to "PY", // Paraguay
            746 to "SR", // Suriname
            748 to "UY", // Uruguay
            750 to "FK"  // Falkland Islands
        )
    }
}
