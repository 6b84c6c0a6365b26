<?php
// Php4Java加载的PHP函数,函数名与ISerialize的方法名一致;参数是Java对象,先用java_values取值

// 32位FNV-1哈希
function fnvhash_fnv1($input) {
    $str = (string) java_values($input);
    $hash = 2166136261;
    for ($i = 0; $i < strlen($str); $i++) {
        $hash = ($hash * 16777619) & 0xFFFFFFFF;
        $hash ^= ord($str[$i]);
    }
    return $hash;
}

// 与JavaScript的escape()相同: 字母数字和@*_+-./不变, 256以下为%XX, 其余为%uXXXX
function phpescape($input) {
    $units = iconv('UTF-8', 'UTF-16BE', (string) java_values($input));
    $result = '';
    for ($i = 0; $i < strlen($units); $i += 2) {
        $code = (ord($units[$i]) << 8) | ord($units[$i + 1]);
        if ($code >= 256) {
            $result .= sprintf('%%u%04X', $code);
        } elseif (ctype_alnum(chr($code)) || strpos('@*_+-./', chr($code)) !== false) {
            $result .= chr($code);
        } else {
            $result .= sprintf('%%%02X', $code);
        }
    }
    return $result;
}

// 非UTF-8的字符串按GBK转为UTF-8
function convertEncoding($input) {
    $str = (string) java_values($input);
    if (preg_match('//u', $str)) {
        return $str;
    }
    return iconv('GBK', 'UTF-8', $str);
}
?>
